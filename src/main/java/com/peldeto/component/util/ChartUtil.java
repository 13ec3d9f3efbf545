/*
 * Gives line charts a fixed look: initChartStyle sets up the chart and its axes once, and
 * setLineDataStyle builds the LineData to put on it from a list of entries and a color resource.
 * Touch and scaling are turned off, so the chart is display-only. A chart with no data shows the
 * localized no-data text in brown.
 */
package com.peldeto.component.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peldeto.component.charting.charts.LineChart;
import com.peldeto.component.charting.components.Legend;
import com.peldeto.component.charting.components.XAxis;
import com.peldeto.component.charting.components.YAxis;
import com.peldeto.component.charting.data.Entry;
import com.peldeto.component.charting.data.LineData;
import com.peldeto.component.charting.data.LineDataSet;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.library.R;

import java.util.List;

/**
 * 绘制曲线的工具类
 */
public class ChartUtil {
    public static void initChartStyle(LineChart lineChart, Context context, int labelCount) {
        lineChart.setBackgroundColor(context.getResources().getColor(R.color.ds_gray_303131));
        lineChart.setExtraBottomOffset(SizeUtils.dp2px(10));
        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setForm(Legend.LegendForm.NONE);
        lineChart.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_INSIDE);
        lineChart.setNoDataText(context.getString(R.string.no_data));
        lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.brown_A1));

        XAxis xAxis = lineChart.getXAxis();
        // The second argument forces the label count, so labelCount labels are spread across the X
        // range instead of the axis picking its own number.
        xAxis.setLabelCount(labelCount, true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);//X轴线宽度
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.ds_item_vel_condition_report_desc_line));
        xAxis.setTextColor(context.getResources().getColor(R.color.ds_gray_A3A4A4));
        xAxis.setTextSize(8f);//x轴文字大小
        xAxis.setDrawGridLines(false);//网格
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps the first and last X labels from being cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisLineWidth(1);
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.ds_item_vel_condition_report_desc_line));
        // The left axis keeps its line and horizontal grid lines but hides its labels, so the
        // chart shows the curve's shape without any Y values.
        leftAxis.setLabelCount(1, true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getResources().getColor(R.color.ds_item_vel_condition_report_desc_line));
        leftAxis.setSpaceTop(20);

        // Only the left axis is drawn; the right one is disabled so it takes no space.
        lineChart.getAxisRight().setEnabled(false);
    }

    public static LineData setLineDataStyle(List<Entry> yVals, Context context, int mLineDataColor) {
        // Each call makes one data set with a null label, so the returned LineData carries a
        // single curve.
        LineDataSet lineDataSet = new LineDataSet(yVals, null);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(3f);

        int[] colors = new int[1];
        // mLineDataColor is a color resource id that is resolved here to a color value; passing a
        // color that is already resolved fails the resource lookup.
        colors[0] = context.getResources().getColor(mLineDataColor);
        lineDataSet.setColors(colors);
        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        return lineData;
    }
}

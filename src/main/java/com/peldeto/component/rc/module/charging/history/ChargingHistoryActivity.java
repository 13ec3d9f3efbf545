/*
 * Shows the vehicle's charging history as summary figures, a bar chart of per-record SOC and a
 * list of records. initView binds the views, styles the chart once and attaches the adapter.
 * initData then asks ChargingHistoryPresenter to load the history, which answers through
 * onGetChargingHistorySuccess or onGetChargingHistoryFailed. On success the summary texts, the
 * chart and the adapter are all filled from the same ChargingHistoryInfo. On empty data or failure
 * the empty layout registered on llContent is shown instead.
 */
package com.peldeto.component.rc.module.charging.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.charting.animation.Easing;
import com.peldeto.component.charting.charts.BarChart;
import com.peldeto.component.charting.components.Legend;
import com.peldeto.component.charting.components.XAxis;
import com.peldeto.component.charting.components.YAxis;
import com.peldeto.component.charting.data.BarData;
import com.peldeto.component.charting.data.BarDataSet;
import com.peldeto.component.charting.data.BarEntry;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;
import com.peldeto.component.rc.utils.TimeUtil;
import com.peldeto.library.R;

import java.util.ArrayList;

/**
 * 充电历史Activity
 **/
public class ChargingHistoryActivity extends BaseMVPActivity<ChargingHistoryPresenter> implements ChargingHistoryView, View.OnClickListener {
    BarChart chartChargingHistory;

    /**
     * Container that setEmptyLayout uses as the host for the empty-data layout.
     */
    LinearLayout llContent;

    RecyclerView rvChargingHis;
    private TextView rcTotalChargingTime;
    TextView rcTotalTime;
    TextView rcTvFrequency;
    TextView rcTotalPower;
    TextView rcTvTitle;
    TextView rcTvPowerAvg;
    TextView rcTvTimeAvg;

    private ChargingHisAdapter chargingHisAdapter;


    @Override
    public int setLayoutRes() {
        return R.layout.activity_charging_history;
    }

    @Override
    public void initView() {
        // Must run first: it assigns every view field, and those fields stay null until then.
        initViewClick();
        rcTvTitle.setText(R.string.rc_charging_history);
        // Applies the fixed chart styling once; data is added later by initChartData.
        initChargingChartStyle(chartChargingHistory);
        // Registers the empty-data layout for llContent, which showEmptyLayout later displays.
        setEmptyLayout(llContent, R.layout.layout_empty_data);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ds_rc_divider_item_decoration_vertical));
        rvChargingHis.addItemDecoration(itemDecoration);
        chargingHisAdapter = new ChargingHisAdapter(this, R.layout.item_charging_history);
        rvChargingHis.setLayoutManager(new LinearLayoutManager(this));
        rvChargingHis.setAdapter(chargingHisAdapter);
    }

    private void initViewClick() {
        rcTvTitle = (TextView) findViewById(R.id.rc_tv_title);
        rcTotalPower = (TextView) findViewById(R.id.rc_total_power);
        rcTotalTime = (TextView) findViewById(R.id.rc_total_time);
        rcTvFrequency = (TextView) findViewById(R.id.rc_tv_frequency);
        chartChargingHistory = (BarChart) findViewById(R.id.chart_charging_history);
        rcTvPowerAvg = (TextView) findViewById(R.id.rc_tv_power_avg);
        rcTvTimeAvg = (TextView) findViewById(R.id.rc_tv_time_avg);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rvChargingHis = (RecyclerView) findViewById(R.id.rv_charging_his);
        rcTotalChargingTime = (TextView) findViewById(R.id.rc_total_charging_time);
        ImageView rcIvBack = (ImageView) findViewById(R.id.rc_iv_back);
        rcIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Passes this activity as the Context the model uses to build its loading dialog.
        mPresenter.queryChargingHistory(this);
    }

    @Override
    public ChargingHistoryPresenter createPresenter() {
        return new ChargingHistoryPresenter();
    }
    /**
     * 获取充电历史成功回调
     *
     * @param chargingHistoryInfo
     */
    @Override
    public void onGetChargingHistorySuccess(ChargingHistoryInfo chargingHistoryInfo) {
        // Empty info shows the empty layout and leaves the summary, chart and list untouched.
        if (EmptyUtils.isEmpty(chargingHistoryInfo)) {
            showEmptyLayout();
        } else {
            // Each summary value that is null shows an em dash instead; the average SOC goes into
            // rcTotalPower with a percent sign.
            rcTotalPower.setText(chargingHistoryInfo.getAvgSOC() ==null?"\u2014":chargingHistoryInfo.getAvgSOC()+"%");
            // Durations go to TimeUtil.min2Hours as a Double, so an average duration of 90 is
            // passed in as 90.0.
            rcTotalTime.setText(chargingHistoryInfo.getAvgDuration() ==null?"\u2014":TimeUtil.min2Hours(Double.valueOf(chargingHistoryInfo.getAvgDuration())));
            rcTvFrequency.setText(chargingHistoryInfo.getTotalCount() ==null?"\u2014":chargingHistoryInfo.getTotalCount()+"");
            initChartData(chargingHistoryInfo);
            chargingHisAdapter.setDatas(chargingHistoryInfo.getRecord());
            // The total duration uses the same null-to-dash rule, with the condition written the
            // other way round.
            rcTotalChargingTime.setText(chargingHistoryInfo.getTotalDuration() !=null?TimeUtil.min2Hours(Double.valueOf(chargingHistoryInfo.getTotalDuration())):"\u2014");
        }
    }

    private void initChartData(ChargingHistoryInfo chargingHistoryInfo) {
        YAxis yAxis = chartChargingHistory.getAxisLeft();
        // The chart is filled only when both Y-axis values are present and the record list is not
        // empty; otherwise it keeps what it showed before, which on first load is the no-data
        // text.
        if (chargingHistoryInfo.getPositionY() != null && chargingHistoryInfo.getBaseY() != null) {
            // Both values arrive as text; Float.parseFloat throws NumberFormatException for
            // non-numeric input.
            float maxValue = Float.parseFloat(chargingHistoryInfo.getPositionY());
            float unitValue = Float.parseFloat(chargingHistoryInfo.getBaseY());
            yAxis.setAxisMaximum(maxValue);
            // Label count is the maximum divided by the step, truncated: a positionY of "100" and
            // a baseY of "20" give an axis up to 100 with 5 labels.
            int count = (int) (maxValue / unitValue);
            yAxis.setLabelCount( count);
            ArrayList<BarEntry> values = new ArrayList<>();
            if (EmptyUtils.isNotEmpty(chargingHistoryInfo.getRecord())) {
                // Bars sit at x = 1..n in record order, each as tall as that record's eachSOC;
                // three records give bars at x 1, 2 and 3.
                for (int i = 1; i <= chargingHistoryInfo.getRecord().size(); i++) {
                    values.add(new BarEntry(i, Float.parseFloat(chargingHistoryInfo.getRecord().get(i - 1).getEachSOC())));
                }
                setChargingData(values);
            }
        }
    }

    private void setChargingData(ArrayList<BarEntry> yValues) {

        // A single unlabeled data set is used; the legend form is set to NONE in the chart style.
        BarDataSet set = new BarDataSet(yValues, null);
        set.setColors(new int[]{getResources().getColor(R.color.blue_1AA2B4)});
        // Values are not drawn over the bars; the Y-axis labels carry the scale.
        set.setDrawValues(false);
        set.setBarBorderWidth(0.30f);
        BarData data = new BarData(set);
        // 更新数据到updateData
        chartChargingHistory.setData(data);
        // 刷新图表
        chartChargingHistory.invalidate();
    }

    /**
     * 获取充电历史失败回调
     *
     * @param errMsg
     */
    @Override
    public void onGetChargingHistoryFailed(String errMsg) {
        // A failure also shows the empty layout, plus a short toast with the error message.
        showEmptyLayout();
        CustomToast.showShort(errMsg);
    }

    /**
     * Charging BarChart Style
     *
     * @param mBarChart
     */
    public void initChargingChartStyle(BarChart mBarChart) {
        mBarChart.setBackgroundColor(getResources().getColor(R.color.ds_gray_303131));
        // Extra top offset leaves room above the tallest bar.
        mBarChart.setExtraOffsets(5f, 15f, 0f, 0f);
        mBarChart.getDescription().setEnabled(false);
        // 不能缩放
        mBarChart.setTouchEnabled(false);
        mBarChart.setScaleEnabled(false);
        // 体现在柱形图上面有阴影背景
        mBarChart.setDrawGridBackground(false);

        Legend legend = mBarChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART_INSIDE);
        mBarChart.setNoDataText(getString(R.string.no_data));
        mBarChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.brown_A1));
        //Y轴动画
        mBarChart.animateY(1000, Easing.EasingOption.Linear);
        mBarChart.animateX(1000, Easing.EasingOption.Linear);
        /**
         * XAxis style Start-----
         */
        XAxis xAxis = mBarChart.getXAxis();
        //x轴上的标签是否显示
        xAxis.setDrawLabels(false);
        //x轴上是否显示轴
        xAxis.setDrawAxisLine(true);
        // x坐标轴滴粗细
        xAxis.setAxisLineWidth(1f);
        // x坐标轴线条颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.ds_item_vel_condition_report_desc_line));
        // x坐标轴网格
        xAxis.setDrawGridLines(false);
        //轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        // X labels are already disabled; the transparent text colour hides any that would still be
        // drawn.
        xAxis.setTextColor(getResources().getColor(R.color.transparent));
        /*
         * YAxis style Start-----
         */
        YAxis yAxis = mBarChart.getAxisLeft();
        //Y轴最粗轴线的粗细
        yAxis.setAxisLineWidth(1f);
        // y坐标轴线条颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.ds_item_vel_condition_report_desc_line));
        //是否画标签
        yAxis.setDrawLabels(true);
        //Valuie Text Style
        yAxis.setTextColor(getResources().getColor(R.color.ds_gray_A3A4A4));
        yAxis.setTextSize(10f);
        //是否画网格线
        yAxis.setDrawGridLines(false);
        //最小值
        yAxis.setAxisMinimum(0f);
        yAxis.setSpaceBottom(0f);
        //设置Y轴标签数量的算法
        yAxis.setValueFormatter(new ChargingYAxisValueFormatter(0));
        //禁用右边Y轴
        YAxis rightAxis = mBarChart.getAxisRight();
        // Only the left Y axis is shown.
        rightAxis.setEnabled(false);
    }


    /**
     * Starts this screen from any Context through an explicit Intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargingHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen.
        if (view.getId() == R.id.rc_iv_back) {
            finish();
        }
    }
}

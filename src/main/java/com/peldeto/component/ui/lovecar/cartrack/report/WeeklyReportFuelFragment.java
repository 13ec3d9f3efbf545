/*
 * Shows a weekly driving report for the current vehicle: a horizontal strip of weeks, the selected
 * week's fuel, mileage, harsh-event and duration figures, and two line charts that place the
 * vehicle within a mileage distribution and an average-fuel distribution. Control runs from
 * loadData to the presenter, back into onGetEachTripByWeekReport, which fills the week adapter;
 * selecting a week in the adapter calls onDrivingDateSelected, which fills the figures and asks
 * the presenter for both distributions. Those answers arrive in the two ranking callbacks or their
 * Empty variants. Pull-to-refresh clears the screen and repeats the whole chain.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.bean.track.EachTripByWeekRequestBean;
import com.peldeto.component.charting.charts.LineChart;
import com.peldeto.component.charting.data.Entry;
import com.peldeto.component.charting.data.LineData;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.util.ChartUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomGridView;
import com.peldeto.component.widget.calendar.utils.DateUtils;
import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, as the week adapter's selection listener and as the refresh
 * listener, so all three callback sources land on the fields below.
 */
public class WeeklyReportFuelFragment extends BaseMVPFragment<DrivingBehaviorWeeklyReportPresenter> implements DrivingBehaviorWeeklyReportView, DrivingDateWeeklyAdapter.OnDrivingDateSelectListener, OnRefreshListener {

    private RecyclerView rvListWeek;
    private TextView tvDuring;
    private DrivingDateWeeklyAdapter drivingDateWeeklyAdapter;
    private CustomGridView cgvFuelConsumption;
    private CustomGridView cgvAvgFuelConsumption;
    private TextView tvMiles;
    private CustomGridView cgvBrake, cgvAccelerate;
    private LineChart chartMiles, chartFule;
    private TextView tvFuelRangking, tvMilesRangking;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ivNoData, weeklyData;
    private CustomGridView cgv_eco_speed_duration;
    private CustomGridView cgv_idle_duration;
    private CustomGridView cgv_low_speed_duration;

    /**
     * Rebuilt on every loadData call, so each refresh sends a fresh time window rather than the
     * first one.
     */
    private EachTripByWeekRequestBean mRequestBean;

    @Override
    public void onGetEachTripByWeekReport(EachTripByWeek data) {
        // Stops the refresh header for both the first load and a pull-to-refresh, since both go
        // through loadData.
        refreshLayout.finishRefresh();
        weeklyData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        // Clearing before addAll keeps a refresh from appending the same weeks a second time.
        drivingDateWeeklyAdapter.clearData();
        drivingDateWeeklyAdapter.addAll(data.getRecord());
        drivingDateWeeklyAdapter.setDefaultSelectPosition();
        // Reports success to EventBus subscribers under this class's simple name with status 0;
        // the error path uses status 1.
        EventBus.getDefault().post(new Events<>(WeeklyReportFuelFragment.class.getSimpleName(), 0));


    }

    @Override
    public void onGetEachTripByWeekReportError() {
        refreshLayout.finishRefresh();
        weeklyData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new Events<>(WeeklyReportFuelFragment.class.getSimpleName(), 1));

    }


    /**
     * Shows the weekly average fuel consumption distribution and the vehicle's ranking.
     *
     * @param distributionRankingOfWeek
     */

    @Override
    public void onGetAverageFuelConsumptionRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek) {
        ArrayList<Entry> vaules = new ArrayList<Entry>();
        // Only the first record is read, so an empty record list throws here rather than drawing
        // nothing.
        DistributionRankingOfWeek.RecordBean recordBean = distributionRankingOfWeek.getRecord().get(0);
        List<DistributionRankingOfWeek.RecordBean.LevelListBean> levelList = recordBean.getLevelList();
        double userCount = 0;

        // Low-mileage case, where mileage and threshold are both present and mileage is below the
        // threshold: the distribution is plotted without a marker and no ranking share is summed.
        if (recordBean.getMileage() != null && recordBean.getMileageThreshold() != null && Float.parseFloat(recordBean.getMileage()) < Float.parseFloat(recordBean.getMileageThreshold())) {
            //mile
            for (int i = 0; i < levelList.size(); i++) {
                DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean = levelList.get(i);
                // A section such as "[5.0,6.0)" loses its opening bracket or parenthesis, and the
                // text before the comma, "5.0", becomes the point's x value.
                String text = levelListBean.getSection().replaceAll("[(\\[]", "");
                String x = text.split(",")[0];
                vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        } else {
            // percentage of vehicles in higher levels, plus half of the vehicle's own level
            for (int i = 0; i < levelList.size(); i++) {
                DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean = levelList.get(i);
                String text = levelListBean.getSection().replaceAll("[(\\[]", "");
                String x = text.split(",")[0];

                // The vehicle's own level gets the orange marker and counts half its share; higher
                // levels count fully. For levels 1, 2, 3 at 20, 30, 50 percent and vehicle level
                // 2, userCount is 15 + 50 = 65.
                if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                    vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_orange)));
                    userCount += Double.parseDouble(levelListBean.getLevelPercent()) / 2.0;
                } else if (Integer.parseInt(levelListBean.getLevel()) > recordBean.getVehicleLevel()) {
                    userCount += Double.parseDouble(levelListBean.getLevelPercent());
                    vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent())));
                } else {
                    vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent())));
                }
            }
        }


        // Both branches feed the same chart setup, so the low-mileage case still shows the curve.
        LineData data = ChartUtil.setLineDataStyle(vaules, getContext(), R.color.ds_E98E15);
        chartFule.setData(data);
        // Headroom above the peak and a small dip below zero keep the curve and marker off the
        // chart edges; a peak of 30 gives an axis from -1 to 39.
        chartFule.getAxisLeft().setAxisMaximum(data.getYMax() * 1.3f);
        chartFule.getAxisLeft().setAxisMinimum(-data.getYMax() / 30);
        chartFule.invalidate();
        String text = "";
        tvFuelRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

        // Exact opposite of the earlier low-mileage test, so the percentage text appears whenever
        // the ranking share was summed.
        if (recordBean.getMileage() == null || recordBean.getMileageThreshold() == null || Float.parseFloat(recordBean.getMileage()) >= Float.parseFloat(recordBean.getMileageThreshold())) {
            DecimalFormat df = new DecimalFormat("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String format = "";
            // Shares under 1 are shown as "1.00" so the text never reads as zero; 65 becomes
            // "65.00", with HALF_UP rounding beyond two decimals.
            if (userCount < 1) {
                format = "1.00";
            } else {
                format = df.format(userCount);
            }
            // The number is turned into "65.00%" before going into the string resource, and the
            // result is rendered through Html.fromHtml.
            text = String.format(getResources().getString(R.string.ds_weekly_fule_ranking_text), String.format("%s%%", format));
            tvFuelRangking.setText(Html.fromHtml(text));
        } else {
            // In the low-mileage case the threshold itself is put into the tip text, shown as
            // plain text.
            text = String.format(getString(R.string.ds_low_fule_tips), recordBean.getMileageThreshold());
            tvFuelRangking.setText(text);
        }

        // Makes the text visible again after onDrivingDateSelected hid it for the new week.
        tvFuelRangking.setVisibility(View.VISIBLE);

    }

    @Override
    public void onGetAverageFuelConsumptionRankingByWeekReportEmpty() {
        // Only the chart is cleared; the ranking text stays hidden from the week selection.
        chartFule.clear();
    }

    @Override
    public void onGetMileageRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek) {
        ArrayList<Entry> vaules = new ArrayList<Entry>();
        DistributionRankingOfWeek.RecordBean recordBean = distributionRankingOfWeek.getRecord().get(0);
        List<DistributionRankingOfWeek.RecordBean.LevelListBean> levelList = recordBean.getLevelList();
        double userCount = 0;
        // percentage of vehicles in lower levels, plus half of the vehicle's own level
        for (int i = 0; i < levelList.size(); i++) {
            DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean = levelList.get(i);
            String text = levelListBean.getSection().replaceAll("[(\\[]", "");
            String x = text.split(",")[0];
            if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_blue)));
                userCount += Double.parseDouble(levelListBean.getLevelPercent()) / 2.0;
            } else if (Integer.parseInt(levelListBean.getLevel()) < recordBean.getVehicleLevel()) {
                userCount += Double.parseDouble(levelListBean.getLevelPercent());
                vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent())));
            } else {
                vaules.add(new Entry(Float.parseFloat(x), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        }

        LineData data = ChartUtil.setLineDataStyle(vaules, getContext(), R.color.ds_1AA2B4);
        chartMiles.setData(data);
        // Same axis rule as the fuel chart: 1.3 times the peak at the top and minus one thirtieth
        // of the peak at the bottom.
        chartMiles.getAxisLeft().setAxisMaximum(data.getYMax() * 1.3f);
        chartMiles.getAxisLeft().setAxisMinimum(-data.getYMax() / 30);
        chartMiles.invalidate();

        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String format = "";
        // Same floor as the fuel text: shares under 1 read "1.00%".
        if (userCount < 1) {
            format = "1.00";
        } else {
            format = df.format(userCount);
        }

        String text = String.format(getResources().getString(R.string.ds_weekly_miles_ranking_text), String.format("%s%%", format));
        tvMilesRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        tvMilesRangking.setText(Html.fromHtml(text));
        tvMilesRangking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetMileageRankingByWeekReportEmpty() {
        chartMiles.clear();
    }


    @Override
    public DrivingBehaviorWeeklyReportPresenter createPresenter() {
        return new DrivingBehaviorWeeklyReportPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_fuel_driving_behaviour_weekly;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initViewClick(rootView);
        // Horizontal layout makes the week list a scrolling strip.
        rvListWeek.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        drivingDateWeeklyAdapter = new DrivingDateWeeklyAdapter(getContext(), R.layout.layout_behaviour_weekly_report_item, this);
        rvListWeek.setAdapter(drivingDateWeeklyAdapter);
        initChart();
        loadData();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    }

    private void initViewClick(View rootView) {
        // Binds every view field; every other method assumes this has run.
        rvListWeek = rootView.findViewById(R.id.rv_list_week);
        tvDuring = rootView.findViewById(R.id.tv_during);
        tvMiles = rootView.findViewById(R.id.tv_miles);

        cgvFuelConsumption = rootView.findViewById(R.id.cgv_fuel_consumption);
        cgvAvgFuelConsumption = rootView.findViewById(R.id.cgv_avg_fuel_consumption);

        cgvBrake = rootView.findViewById(R.id.cgv_brake);
        cgvAccelerate = rootView.findViewById(R.id.cgv_accelerate);


        chartMiles = rootView.findViewById(R.id.chart_miles);
        tvMilesRangking = rootView.findViewById(R.id.tv_miles_rangking);

        chartFule = rootView.findViewById(R.id.chart_fule);
        tvFuelRangking = rootView.findViewById(R.id.tv_fuel_rangking);
        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        weeklyData = rootView.findViewById(R.id.ll_weekly_data);
        ivNoData = rootView.findViewById(R.id.iv_no_data);

        cgv_eco_speed_duration = rootView.findViewById(R.id.cgv_eco_speed_duration);

        cgv_idle_duration = rootView.findViewById(R.id.cgv_idle_duration);

        cgv_low_speed_duration = rootView.findViewById(R.id.cgv_low_speed_duration);
    }

    private void loadData() {
        mRequestBean = new EachTripByWeekRequestBean();
        Date today = new Date(System.currentTimeMillis());
        // The window runs from the date DateUtils.getMonthsAgo returns for -6 up to now, both sent
        // as epoch-millisecond strings.
        Date date = DateUtils.getMonthsAgo(today, -6);
        mRequestBean.setStartTime(String.valueOf(TimeUtils.date2Millis(date)));
        mRequestBean.setEndTime(String.valueOf(TimeUtils.date2Millis(today)));
        // The vehicle comes from Util.getVin, the same source used for both distribution queries.
        mRequestBean.setVin(Util.getVin());
        mPresenter.queryDrivingReportforEachVehicleTripByWeek(getContext(), mRequestBean);
    }

    private void initChart() {
        ChartUtil.initChartStyle(chartMiles, getContext(), 10);
        ChartUtil.initChartStyle(chartFule, getContext(), 11);
    }

    @Override
    public void onDrivingDateSelected(EachTripByWeek.RecordBean data) {
        // Weeks arrive with yyyyMMdd dates and are shown as yyyy/MM/dd joined by a dash.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String start = TimeUtils.date2String(TimeUtils.string2Date(data.getStartDate(), inputFormat), outputFormat);
        String end = TimeUtils.date2String(TimeUtils.string2Date(data.getEndDate(), inputFormat), outputFormat);
        tvDuring.setText(start + "—" + end);
        // Each missing figure shows "—" instead of a value with units; present ones get their unit
        // appended.
        cgvFuelConsumption.setTextData(data.getTotalFuelConsumed() == null ? "—" : data.getTotalFuelConsumed() + " L");
        cgvAvgFuelConsumption.setTextData(data.getAverageFuelConsumed() == null ? "—" : data.getAverageFuelConsumed() + " L/百公里");
        tvMiles.setText(data.getMileage() == null ? "—" : data.getMileage() + "km");
        cgvBrake.setTextData(data.getHarshDecelerationTimes() == null ? "—" : data.getHarshDecelerationTimes() + " 次");
        cgvAccelerate.setTextData(data.getHarshAccelerationTimes() == null ? "—" : data.getHarshAccelerationTimes() + " 次");
        // Durations are formatted by Util.getTimeStr, with null giving "—" like the other figures.
        cgv_eco_speed_duration.setTextData(data.getEcoSpeedDuration() == null ? "—" : Util.getTimeStr(data.getEcoSpeedDuration()));
        cgv_idle_duration.setTextData(data.getIdleDuration() == null ? "—" : Util.getTimeStr(data.getIdleDuration()));
        cgv_low_speed_duration.setTextData(data.getLowSpeedDuration() == null ? "—" : Util.getTimeStr(data.getLowSpeedDuration()));
        // The displayed days are parsed back with times added, so the query covers the first day
        // from midnight to the last day at 23:59:59.
        start = String.valueOf(TimeUtils.string2Millis(start + " 00:00:00", TimeUtils.DEFAULT_FORMAT_TIME));
        end = String.valueOf(TimeUtils.string2Millis(end + " 23:59:59", TimeUtils.DEFAULT_FORMAT_TIME));
        // Both distributions are requested for the same vehicle, week and "brand" scope; each
        // answer arrives in its own callback and may come back in either order.
        mPresenter.queryDistributionOfMileageForEachWeek(getContext(), Util.getVin(), start, end, "brand");//厂商

        mPresenter.queryDistributionOfTheAverageFuelConsumptionForEachWeek(getContext(), Util.getVin(), start, end, "brand");//厂商
        // Hides the previous week's ranking texts until the new answers make them visible.
        tvFuelRangking.setVisibility(View.GONE);
        tvMilesRangking.setVisibility(View.GONE);

    }

    /**
     * Resets the five main figures and both charts before a reload; charts are cleared only when
     * they hold data.
     */
    private void clearData() {
        cgvFuelConsumption.setTextData("—");
        cgvAvgFuelConsumption.setTextData("—");
        tvMiles.setText("—");
        cgvBrake.setTextData("—");
        cgvAccelerate.setTextData("—");

        if (!chartMiles.isEmpty()) {
            chartMiles.clear();
        }
        if (!chartFule.isEmpty()) {
            chartFule.clear();
        }
        tvFuelRangking.setVisibility(View.GONE);
        tvMilesRangking.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        clearData();
        loadData();
    }
}

/*
 * Shows a monthly driving report. loadData asks the presenter for monthly trip records, and the
 * success callback fills the horizontal month list and selects its first entry. Selecting a month
 * writes that month's totals into the summary views and requests mileage and average-fuel
 * distributions for that month alone. Their callbacks draw each line chart with the vehicle's
 * bucket marked and set a percentile text. The first load waits until initView has run and the
 * page is visible, and isLoadData keeps it to one automatic load, while pull-to-refresh clears the
 * report and reloads it.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.ranking.DistributionRankingOfMonth;
import com.peldeto.component.bean.track.EachTripByMonth;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 月报 Fragment
 */
public class MonthlyReportFuelFragment extends BaseMVPFragment<DrivingBehaviorMonthlyReportPresenter> implements DrivingBehaviorMonthlyReportView, DrivingDateMonthlyAdapter.OnDrivingDateSelectListener, OnRefreshListener {

    /**
     * Set as soon as a monthly query is issued, whatever its result, so later visibility changes
     * do not start another load.
     */
    private boolean isLoadData;
    private RecyclerView rvListMonthly;
    private DrivingDateMonthlyAdapter drivingDateAdapter;
    private TextView tvDuring;
    private TextView tvMiles;
    private CustomGridView cgvFuelConsumption;
    private CustomGridView cgvAvgFuelConsumption;
    private CustomGridView cgv_eco_speed_duration;
    private CustomGridView cgv_low_speed_duration;
    private CustomGridView cgv_idle_duration;
    private CustomGridView cgvBrake;
    private CustomGridView cgvAccelerate;
    private LineChart chartMiles;
    private TextView tvMilesRangking;
    private LineChart chartFule;
    private TextView tvFuelRangking;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout monthlyData;
    private LinearLayout ivNoData;
    /**
     * Set at the end of initView; setUserVisibleHint may arrive before the views exist, so loading
     * also waits for this flag.
     */
    private boolean isInit;

    @Override
    public void onGetEachTripByMonthReport(EachTripByMonth eachTripByMonth) {
        // The refresh spinner is finished on both the success path and the error path.
        refreshLayout.finishRefresh();
        monthlyData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        // Old months are replaced. setDefaultSelectPosition then selects index 0, which calls
        // onDrivingDateSelected and starts both distribution queries, so the record list must not
        // be empty.
        drivingDateAdapter.clearData();
        drivingDateAdapter.addAll(eachTripByMonth.getRecord());
        drivingDateAdapter.setDefaultSelectPosition();
        // Tells subscribers the outcome, tagged with this class's simple name: 0 when data
        // arrived, 1 on error.
        EventBus.getDefault().post(new Events<Integer>(MonthlyReportFuelFragment.class.getSimpleName(), 0));
    }

    @Override
    public void onGetEachTripByMonthReportError() {
        refreshLayout.finishRefresh();
        monthlyData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new Events<Integer>(MonthlyReportFuelFragment.class.getSimpleName(), 1));
    }

    @Override
    public void onGetAverageFuelConsumptionRankingByMonthReport(DistributionRankingOfMonth distributionRankingOfMonth) {
        float x;
        ArrayList<Entry> values = new ArrayList<>();
        // Only the first record is used; each of its level entries carries a section range text, a
        // level number and a percent.
        DistributionRankingOfMonth.RecordBean record = distributionRankingOfMonth.getRecord().get(0);
        double rate = 0.0;//排名超过百分比
        // The vehicle's bucket is marked and rate is summed only when mileage or its threshold is
        // missing, or when mileage has reached the threshold. Otherwise every bucket is plotted
        // plain.
        if (record.getMileage() == null
                || record.getMileageThreshold() == null
                || Float.parseFloat(record.getMileage()) >= Float.parseFloat(record.getMileageThreshold())) {

            for (DistributionRankingOfMonth.RecordBean.LevelListBean levelBean : record.getLevelList()) {
                // The x value is the section's lower bound: a leading "(" or "[" is stripped and
                // the text before the first comma is kept, so "[5.5,6.0)" gives 5.5.
                String lowValue = levelBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
                x = Float.parseFloat(lowValue);
                // The vehicle's own bucket adds half its percent, and every bucket with a higher
                // level adds its full percent. For example, levels 1, 2 and 3 at 20, 50 and 30
                // with vehicle level 2 give 25 + 30 = 55.
                if (Integer.parseInt(levelBean.getLevel()) == record.getVehicleLevel()) {
                    values.add(new Entry(x, Float.parseFloat(levelBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_orange)));
                    rate += Double.parseDouble(levelBean.getLevelPercent()) / 2;
                } else {
                    if (Integer.parseInt(levelBean.getLevel()) > record.getVehicleLevel()) {
                        rate += Double.parseDouble(levelBean.getLevelPercent());
                    }
                    values.add(new Entry(x, Float.parseFloat(levelBean.getLevelPercent())));
                }
            }
        } else {
            for (DistributionRankingOfMonth.RecordBean.LevelListBean levelBean : record.getLevelList()) {
                String lowValue = levelBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
                x = Float.parseFloat(lowValue);
                values.add(new Entry(x, Float.parseFloat(levelBean.getLevelPercent())));
            }
        }

        LineData lineData = ChartUtil.setLineDataStyle(values, getContext(), R.color.ds_E98E15);
        chartFule.setData(lineData);
        chartFule.invalidate();
        // The axis leaves 30% headroom above the highest point and dips below zero by a thirtieth
        // of it, so a maximum of 40 gives a range from about -1.33 to 52.
        chartFule.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.3f);
        chartFule.getAxisLeft().setAxisMinimum(-lineData.getYMax() / 30);

        tvFuelRangking.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);

        // This is the reverse of the test above. Mileage below the threshold shows a tip quoting
        // the threshold instead of a ranking.
        if (record.getMileage() != null
                && record.getMileageThreshold() != null
                && Float.parseFloat(record.getMileage()) < Float.parseFloat(record.getMileageThreshold())) {//里程未到达阈值
            tvFuelRangking.setText(String.format(getString(R.string.ds_low_fule_tips), record.getMileageThreshold()));
        } else {//里程已到达阈值
            DecimalFormat df = new DecimalFormat("#0.00");
            // 保留小数点后面两位（四舍五入）
            df.setRoundingMode(RoundingMode.HALF_UP);
            String makeUpHour;
            // Rates under 1 are shown as "1.00", and others are rounded half-up to two places, so
            // 55.125 becomes "55.13". The "%s%%" format then yields "55.13%", which is placed in
            // the resource text and rendered as HTML.
            if (rate < 1) {
                makeUpHour = "1.00";
            } else {
                makeUpHour = df.format(rate);
            }
            String rakingText = String.format(getResources().getString(R.string.ds_monthly_fule_ranking_text), String.format("%s%%", makeUpHour));
            tvFuelRangking.setText(Html.fromHtml(rakingText));
        }
        tvFuelRangking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAverageFuelConsumptionRankingByMonthReportEmpty() {
        // Only the chart is cleared; the ranking text keeps the hidden state that
        // onDrivingDateSelected gave it.
        chartFule.clear();
    }

    @Override
    public void onGetMileageRankingByMonthReport(DistributionRankingOfMonth message) {
        float x;
        ArrayList<Entry> values = new ArrayList<>();
        DistributionRankingOfMonth.RecordBean record = message.getRecord().get(0);
        double rate = 0.0;//排名超过百分比
        // There is no mileage-threshold check here, so the marker and the ranking text are always
        // produced.
        for (DistributionRankingOfMonth.RecordBean.LevelListBean levelBean : record.getLevelList()) {
            String lowValue = levelBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
            x = Float.parseFloat(lowValue);
            if (Integer.parseInt(levelBean.getLevel()) == record.getVehicleLevel()) {
                values.add(new Entry(x, Float.parseFloat(levelBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_blue)));
                rate += Double.parseDouble(levelBean.getLevelPercent()) / 2;
            } else {
                // This runs opposite to the fuel ranking: buckets with a lower level add their
                // full percent. Levels 1, 2 and 3 at 20, 50 and 30 with vehicle level 2 give 20 +
                // 25 = 45.
                if (Integer.parseInt(levelBean.getLevel()) < record.getVehicleLevel()) {
                    rate += Double.parseDouble(levelBean.getLevelPercent());
                }
                values.add(new Entry(x, Float.parseFloat(levelBean.getLevelPercent())));
            }
        }
        LineData lineData = ChartUtil.setLineDataStyle(values, getContext(), R.color.ds_1AA2B4);
        chartMiles.setData(lineData);
        chartMiles.invalidate();
        chartMiles.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.3f);
        chartMiles.getAxisLeft().setAxisMinimum(-lineData.getYMax() / 30);

        DecimalFormat df = new DecimalFormat("#0.00");
        // 保留小数点后面两位（四舍五入）
        df.setRoundingMode(RoundingMode.HALF_UP);
        String makeUpHour;
        // The same floor of "1.00" and half-up rounding as the fuel ranking apply here.
        if (rate < 1) {
            makeUpHour = "1.00";
        } else {
            makeUpHour = df.format(rate);
        }
        String rakingText = String.format(getResources().getString(R.string.ds_monthly_miles_ranking_text), String.format("%s%%", makeUpHour));
        tvMilesRangking.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
        tvMilesRangking.setText(Html.fromHtml(rakingText));
        tvMilesRangking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetMileageRankingByMonthReportEmpty() {
        chartMiles.clear();
    }

    @Override
    public DrivingBehaviorMonthlyReportPresenter createPresenter() {
        return new DrivingBehaviorMonthlyReportPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_fuel_driving_behaviour_monthly;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Fields must be bound first, because the list, adapter, charts and refresh layout below
        // all read them.
        initViewClick(view);
        rvListMonthly.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The fragment passes itself as the selection listener, so each month click reaches
        // onDrivingDateSelected.
        drivingDateAdapter = new DrivingDateMonthlyAdapter(getContext(), R.layout.layout_behaviour_monthly_report_item, this);
        rvListMonthly.setAdapter(drivingDateAdapter);
        initChart();

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        isInit = true;
        // This covers the case where the page became visible before its views were ready.
        if (getUserVisibleHint() && !isLoadData) {
            loadData();
        }
    }


    private void initViewClick(View view) {
        rvListMonthly = view.findViewById(R.id.rv_list_monthly);
        tvDuring = view.findViewById(R.id.tv_during);
        tvMiles = view.findViewById(R.id.tv_miles);
        cgvFuelConsumption = view.findViewById(R.id.cgv_fuel_consumption);
        cgvAvgFuelConsumption = view.findViewById(R.id.cgv_avg_fuel_consumption);
        cgvBrake = view.findViewById(R.id.cgv_brake);
        cgvAccelerate = view.findViewById(R.id.cgv_accelerate);
        chartMiles = view.findViewById(R.id.chart_miles);
        tvMilesRangking = view.findViewById(R.id.tv_miles_rangking);
        chartFule = view.findViewById(R.id.chart_fule);
        tvFuelRangking = view.findViewById(R.id.tv_fuel_rangking);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        monthlyData = view.findViewById(R.id.ll_monthly_data);
        ivNoData = view.findViewById(R.id.iv_no_data);
        cgv_eco_speed_duration = view.findViewById(R.id.cgv_eco_speed_duration);
        cgv_idle_duration = view.findViewById(R.id.cgv_idle_duration);
        cgv_low_speed_duration = view.findViewById(R.id.cgv_low_speed_duration);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isLoadData) {
        }
    }

    /**
     * The end is the current time and the start comes from DateUtils.getMonthsAgo with -3. Both
     * are formatted as yyyyMM, so the query works by month.
     */
    private void loadData() {
        Date endDate = new Date(System.currentTimeMillis());
        Date startDate = DateUtils.getMonthsAgo(endDate, -3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        mPresenter.queryTheDrvingReportforEachMonth(getContext(), Util.getVin(), TimeUtils.date2String(startDate, sdf), TimeUtils.date2String(endDate, sdf));
        isLoadData = true;
    }

    private void initChart() {
        ChartUtil.initChartStyle(chartMiles, getContext(), 10);
        ChartUtil.initChartStyle(chartFule, getContext(), 11);

    }

    @Override
    public void onDrivingDateSelected(EachTripByMonth.RecordBean recordBean) {
        // periodMonth is read as yyyyMM and shown as yyyy/MM.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM", Locale.getDefault());   // 实例化模板对象
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM", Locale.getDefault());   // 实例化模板对象
        Date date = TimeUtils.string2Date(recordBean.getPeriodMonth(), sdf1);
        String during = TimeUtils.date2String(date, sdf2);
        tvDuring.setText(during);
        // Any missing value shows an em dash. The others get a unit suffix, and durations are
        // formatted by Util.getTimeStr.
        cgvFuelConsumption.setTextData(recordBean.getTotalFuelConsumed() == null ? "—" : recordBean.getTotalFuelConsumed() + " L");
        cgvAvgFuelConsumption.setTextData(recordBean.getAverageFuelConsumed() == null ? "—" : recordBean.getAverageFuelConsumed() + " L/百公里");
        tvMiles.setText(recordBean.getMileage() == null ? "—" : recordBean.getMileage() + "km");
        cgvBrake.setTextData(recordBean.getHarshDecelerationTimes() == null ? "—" : recordBean.getHarshDecelerationTimes() + " 次");
        cgvAccelerate.setTextData(recordBean.getHarshAccelerationTimes() == null ? "—" : recordBean.getHarshAccelerationTimes() + " 次");
        cgv_eco_speed_duration.setTextData(recordBean.getEcoSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getEcoSpeedDuration()));
        cgv_idle_duration.setTextData(recordBean.getIdleDuration() == null ? "—" : Util.getTimeStr(recordBean.getIdleDuration()));
        cgv_low_speed_duration.setTextData(recordBean.getLowSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getLowSpeedDuration()));
        // The same month is passed as both start and end, so each distribution covers only the
        // selected month; "brand" is passed through unchanged.
        mPresenter.queryDistributionOfMileageForEachMonth(getContext(), Util.getVin(), recordBean.getPeriodMonth(), recordBean.getPeriodMonth(), "brand");
        mPresenter.queryDistributionOfTheAverageFuelConsumptionForEachMonth(getContext(), Util.getVin(), recordBean.getPeriodMonth(), recordBean.getPeriodMonth(), "brand");
        // Old chart values are removed and both ranking texts are hidden until the new
        // distribution callbacks fill them again.
        if (!chartMiles.isEmpty()) {
            chartMiles.clearValues();
        }
        if (!chartFule.isEmpty()) {
            chartFule.clearValues();
        }
        tvFuelRangking.setVisibility(View.GONE);
        tvMilesRangking.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The summary is reset to dashes and the charts are emptied before the monthly query is
        // sent again.
        clearData();
        loadData();
    }

    /**
     * Resets the fuel, mileage and harsh-event views to dashes, empties both charts and hides both
     * ranking texts.
     */
    private void clearData(){
        cgvFuelConsumption.setTextData("—");
        cgvAvgFuelConsumption.setTextData("—");
        tvMiles.setText( "—");
        cgvBrake.setTextData("—");
        cgvAccelerate.setTextData("—");
        if (!chartMiles.isEmpty()) {
            chartMiles.clearValues();
        }
        if (!chartFule.isEmpty()) {
            chartFule.clearValues();
        }
        tvFuelRangking.setVisibility(View.GONE);
        tvMilesRangking.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the report the first time the page becomes visible after initView has run; isInit
        // guards the case where this call comes before the views exist.
        if (isVisibleToUser && !isLoadData && isInit) {
            loadData();
        }
    }

}

/*
 * Shows a monthly driving report for the current vehicle. loadData asks the presenter for a range
 * of months. The result fills a horizontal month strip, and a selected month fills the metric
 * tiles. Selecting a month also triggers two ranking-distribution requests, whose results are
 * drawn as line charts with a percentage sentence. The flags isInit and isLoadData share state
 * between initView and setUserVisibleHint, so the first load runs once the views exist and the
 * fragment is visible, in whichever order those happen. Pull-to-refresh resets the shown values
 * and always reloads.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.peldeto.component.util.LoginManager;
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
 * Acts as the presenter's view, the listener for month selection in the strip, and the
 * pull-to-refresh listener.
 */
public class MonthlyReportPhevFragment extends BaseMVPFragment<DrivingBehaviorMonthlyReportPresenter> implements DrivingBehaviorMonthlyReportView, DrivingDateMonthlyAdapter.OnDrivingDateSelectListener, OnRefreshListener {


    /**
     * Horizontal strip of months, backed by drivingDateAdapter.
     */
    private RecyclerView rvListMonthly;
    private TextView tvDuring;
    private TextView tvMiles;
    private CustomGridView cgvFuelConsumption;
    private CustomGridView cgvAvgFuelConsumption;
    private CustomGridView cgvBrake;
    private CustomGridView cgvAccelerate;

    private TextView tvMilesRangking;
    private TextView tvFuelRangking;

    private SmartRefreshLayout refreshLayout;

    private DrivingDateMonthlyAdapter drivingDateAdapter;
    /**
     * monthlyData and ivNoData are always toggled opposite each other: data on success, the empty
     * placeholder on error.
     */
    private LinearLayout monthlyData;
    private LinearLayout ivNoData;
    private CustomGridView cgvPowerConsumption;
    private CustomGridView cgvAvgPowerConsumption;
    /**
     * Distribution chart for fuel, or for power on non-hybrid vehicles; its layout is hidden in
     * initView for non-hybrid vehicles.
     */
    private LineChart chartFule;
    private LineChart chartMiles;
    /**
     * Whether the monthly report has already been requested.
     */
    private boolean isLoadData;
    /**
     * Set only at the end of initView, so setUserVisibleHint never starts a load before the view
     * fields are bound.
     */
    private boolean isInit;//views have been initialized
    private TextView rankingTitleTV;
    private RelativeLayout chartFuleLayout;

    private CustomGridView cgv_eco_speed_duration;
    private CustomGridView cgv_idle_duration;
    private CustomGridView cgv_low_speed_duration;



    /**
     * Stops the refresh spinner and replaces the adapter contents with the new months. Clearing
     * first keeps a refresh from appending duplicates.
     */
    @Override
    public void onGetEachTripByMonthReport(EachTripByMonth data) {
        refreshLayout.finishRefresh();
        monthlyData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        drivingDateAdapter.clearData();
        drivingDateAdapter.addAll(data.getRecord());
        drivingDateAdapter.setDefaultSelectPosition();
        // Announces the outcome on EventBus, tagged with this class's simple name: 0 on success
        // here, 1 in the error callback.
        EventBus.getDefault().post(new Events(MonthlyReportPhevFragment.class.getSimpleName(), 0));
    }

    @Override
    public void onGetEachTripByMonthReportError() {
        refreshLayout.finishRefresh();
        monthlyData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new Events(MonthlyReportPhevFragment.class.getSimpleName(), 1));
    }

    /**
     * Builds the fuel (or power) distribution chart from the first record. If the month's mileage
     * is below its threshold, it plots the levels without a marker and shows a low-mileage tip.
     * Otherwise it marks the vehicle's own level and sums the share of levels with a higher level
     * number, plus half of its own. Example: percents 10, 20, 30, 40 for levels 1 to 4 and vehicle
     * level 2 give 20/2 + 30 + 40 = 80, shown as "80.00%".
     */
    @Override
    public void onGetAverageFuelConsumptionRankingByMonthReport(DistributionRankingOfMonth distributionRankingOfMonth) {
        ArrayList<Entry> fuelRanking = new ArrayList<>();
        List<DistributionRankingOfMonth.RecordBean> record = distributionRankingOfMonth.getRecord();
        // The record list must hold at least one entry, since get(0) throws on an empty list.
        DistributionRankingOfMonth.RecordBean recordBean = record.get(0);
        double fuleRankingPercentValue = 0;
        // Both mileage strings must parse as floats when present; a null in either one falls
        // through to the ranked branch.
        if(recordBean.getMileage() != null && recordBean.getMileageThreshold() != null
            && Float.parseFloat(recordBean.getMileage()) < Float.parseFloat(recordBean.getMileageThreshold())) {
            List<DistributionRankingOfMonth.RecordBean.LevelListBean> levelList = recordBean.getLevelList();
            for (DistributionRankingOfMonth.RecordBean.LevelListBean levelListBean : levelList) {
                // Removes every "(" and "[" from the section and uses the part before the comma as
                // the x value. For example, "[10,20)" becomes "10" and "20)", so x is 10.
                String[] xValues = levelListBean.getSection().replaceAll("[(\\[]", "").split(",");
                fuelRanking.add(new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        } else {
            List<DistributionRankingOfMonth.RecordBean.LevelListBean> levelList = recordBean.getLevelList();
            for (DistributionRankingOfMonth.RecordBean.LevelListBean levelListBean : levelList) {
                String[] xValues = levelListBean.getSection().replaceAll("[(\\[]", "").split(",");
                if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                    Entry entry = new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_orange));
                    fuelRanking.add(entry);
                    // Only half of the vehicle's own level counts, placing it in the middle of its
                    // own band.
                    fuleRankingPercentValue += Double.parseDouble(levelListBean.getLevelPercent()) / 2;
                } else if (Integer.parseInt(levelListBean.getLevel()) > recordBean.getVehicleLevel()) {
                    fuelRanking.add(new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent())));
                    fuleRankingPercentValue += Double.parseDouble(levelListBean.getLevelPercent());
                } else {
                    fuelRanking.add(new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent())));
                }
            }
        }
        LineData lineData = ChartUtil.setLineDataStyle(fuelRanking, getContext(), R.color.ds_E98E15);
        chartFule.setData(lineData);
        chartFule.invalidate();
        // Adds headroom of 30% above the highest percent and sets the minimum to one thirtieth of
        // it below zero. Example: a max of 30 gives an axis from -1 to 39.
        chartFule.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.3f);
        chartFule.getAxisLeft().setAxisMinimum(-(lineData.getYMax() / 30f));
        tvFuelRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        if(recordBean.getMileage() != null && recordBean.getMileageThreshold() != null
            && Float.parseFloat(recordBean.getMileage()) < Float.parseFloat(recordBean.getMileageThreshold())) {
            tvFuelRangking.setText(String.format(getString(R.string.ds_low_fule_tips), recordBean.getMileageThreshold()));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // Shares below 1 are shown as "1.00". Other values are rounded half-up to two
            // decimals, so 12.3456 becomes "12.35".
            String fuelRankingStr = fuleRankingPercentValue < 1? "1.00" : decimalFormat.format(fuleRankingPercentValue);
            String rankTestStr = "";
            // Hybrid vehicles get the fuel sentence and others the power sentence. Either way the
            // value is wrapped as "<n>%" and the resource is rendered as HTML.
            if(LoginManager.getInstance().isHybridVel()) {
                rankTestStr = String.format(getResources().getString(R.string.ds_monthly_fule_ranking_text), String.format("%s%%", fuelRankingStr));
            } else {
                rankTestStr = String.format(getResources().getString(R.string.ds_monthly_power_ranking_text), String.format("%s%%", fuelRankingStr));
            }
            tvFuelRangking.setText(Html.fromHtml(rankTestStr));
        }
        tvFuelRangking.setVisibility(View.VISIBLE);
    }

    /**
     * Only clears the chart. The ranking text stays as it was, and onDrivingDateSelected has
     * already hidden it.
     */
    @Override
    public void onGetAverageFuelConsumptionRankingByMonthReportEmpty() {
        chartFule.clear();
    }

    /**
     * Mirrors the fuel ranking but in the opposite direction: it sums levels with a lower level
     * number than the vehicle's, plus half its own. Example: percents 10, 20, 30, 40 with vehicle
     * level 3 give 10 + 20 + 30/2 = 45, shown as "45.00%". There is no low-mileage branch here,
     * and the same get(0) and parsing preconditions apply.
     */
    @Override
    public void onGetMileageRankingByMonthReport(DistributionRankingOfMonth distributionRankingOfMonth) {
        ArrayList<Entry> mileageRanking = new ArrayList<>();
        List<DistributionRankingOfMonth.RecordBean> record = distributionRankingOfMonth.getRecord();
        DistributionRankingOfMonth.RecordBean recordBean = record.get(0);
        double mileageRankingPercentValue = 0;
        List<DistributionRankingOfMonth.RecordBean.LevelListBean> levelList = recordBean.getLevelList();
        for (DistributionRankingOfMonth.RecordBean.LevelListBean levelListBean : levelList) {
            String[] xValues = levelListBean.getSection().replaceAll("[(\\[]", "").split(",");
            if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                Entry entry = new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_blue));
                mileageRanking.add(entry);
                mileageRankingPercentValue += Double.parseDouble(levelListBean.getLevelPercent()) / 2;
            } else if (Integer.parseInt(levelListBean.getLevel()) < recordBean.getVehicleLevel()) {
                mileageRanking.add(new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent())));
                mileageRankingPercentValue += Double.parseDouble(levelListBean.getLevelPercent());
            } else {
                mileageRanking.add(new Entry(Float.parseFloat(xValues[0]), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        }
        LineData lineData = ChartUtil.setLineDataStyle(mileageRanking, getContext(), R.color.ds_1AA2B4);
        chartMiles.setData(lineData);
        chartMiles.invalidate();
        chartMiles.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.3f);
        chartMiles.getAxisLeft().setAxisMinimum(-(lineData.getYMax() / 30f));
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String mileageRankingPercentValueStr = mileageRankingPercentValue < 1? "1.00" : decimalFormat.format(mileageRankingPercentValue);
        String rankTestStr = String.format(getResources().getString(R.string.ds_monthly_miles_ranking_text), String.format("%s%%", mileageRankingPercentValueStr));
        tvMilesRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        tvMilesRangking.setText(Html.fromHtml(rankTestStr));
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
        return R.layout.fragment_phev_driving_behaviour_monthly;
    }

    /**
     * Views must be bound first, because every later step uses the fields. The hybrid check only
     * toggles the fuel tiles and the fuel/power ranking section; the power tiles keep whatever
     * visibility the layout gives them.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initViewClick(rootView);
        if (LoginManager.getInstance().isHybridVel()) {
            cgvFuelConsumption.setVisibility(View.VISIBLE);
            cgvAvgFuelConsumption.setVisibility(View.VISIBLE);
            rankingTitleTV.setVisibility(View.VISIBLE);
            chartFuleLayout.setVisibility(View.VISIBLE);
            rankingTitleTV.setText(getResources().getString(R.string.ds_fuel_consumption_monthly_ranking));
        } else {
            cgvFuelConsumption.setVisibility(View.GONE);
            cgvAvgFuelConsumption.setVisibility(View.GONE);
            rankingTitleTV.setText(getResources().getString(R.string.ds_power_consumption_monthly_ranking));
            rankingTitleTV.setVisibility(View.GONE);
            chartFuleLayout.setVisibility(View.GONE);
        }
        rvListMonthly.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        drivingDateAdapter = new DrivingDateMonthlyAdapter(getContext(), R.layout.layout_behaviour_monthly_report_item, this);
        rvListMonthly.setAdapter(drivingDateAdapter);

        initChart();

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        isInit = true;
        // Loads here only if the fragment is already visible and nothing was requested. Otherwise
        // setUserVisibleHint starts the load later.
        if (getUserVisibleHint() && !isLoadData) {
            loadData();
        }
    }

    /**
     * Binds every view field from the inflated layout and registers no listeners.
     */
    private void initViewClick(View rootView) {
        rvListMonthly = (RecyclerView) rootView.findViewById(R.id.rv_list_monthly);
        tvDuring = (TextView) rootView.findViewById(R.id.tv_during);
        tvMiles = (TextView) rootView.findViewById(R.id.tv_miles);
        cgvFuelConsumption = (CustomGridView) rootView.findViewById(R.id.cgv_fuel_consumption);
        cgvAvgFuelConsumption = (CustomGridView) rootView.findViewById(R.id.cgv_avg_fuel_consumption);
        cgvBrake = (CustomGridView) rootView.findViewById(R.id.cgv_brake);
        cgvAccelerate = (CustomGridView) rootView.findViewById(R.id.cgv_accelerate);
        chartMiles = (LineChart) rootView.findViewById(R.id.chart_miles);
        tvMilesRangking = (TextView) rootView.findViewById(R.id.tv_miles_rangking);
        chartFule = (LineChart) rootView.findViewById(R.id.chart_fule);
        tvFuelRangking = (TextView) rootView.findViewById(R.id.tv_fuel_rangking);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        monthlyData = (LinearLayout) rootView.findViewById(R.id.ll_monthly_data);
        ivNoData = (LinearLayout) rootView.findViewById(R.id.iv_no_data);
        cgvPowerConsumption = (CustomGridView) rootView.findViewById(R.id.cgv_power_consumption);
        cgvAvgPowerConsumption = (CustomGridView) rootView.findViewById(R.id.cgv_avg_power_consumption);
        rankingTitleTV = (TextView) rootView.findViewById(R.id.rankingTitleTV);
        chartFuleLayout = (RelativeLayout) rootView.findViewById(R.id.chartFuleLayout);
        cgv_eco_speed_duration = (CustomGridView) rootView.findViewById(R.id.cgv_eco_speed_duration);
        cgv_idle_duration = (CustomGridView) rootView.findViewById(R.id.cgv_idle_duration);
        cgv_low_speed_duration = (CustomGridView) rootView.findViewById(R.id.cgv_low_speed_duration);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isLoadData) {
            }
        }
    }

    /**
     * Requests a range from the date DateUtils.getMonthsAgo returns for -3 up to now, both
     * formatted as six-digit year and month. isLoadData is set as soon as the request is sent, not
     * on success. After a failed load, only pull-to-refresh tries again.
     */
    private void loadData() {
        Date currentDate = new Date(System.currentTimeMillis());
        Date lastDate = DateUtils.getMonthsAgo(currentDate, -3);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        mPresenter.queryTheDrvingReportforEachMonth(getContext(), Util.getVin(),
                TimeUtils.date2String(lastDate, dateFormat), TimeUtils.date2String(currentDate, dateFormat));
        isLoadData = true;
    }

    /**
     * Applies ChartUtil's shared styling to both charts, passing a different integer argument for
     * each.
     */
    private void initChart() {
        ChartUtil.initChartStyle(chartMiles, getContext(), 10);
        ChartUtil.initChartStyle(chartFule, getContext(), 11);
    }

    /**
     * Converts the record's periodMonth from yyyyMM to yyyy/MM for display and fills each tile. A
     * null value shows an em dash; otherwise the value is shown with its unit, and durations are
     * formatted by Util.getTimeStr.
     */
    @Override
    public void onDrivingDateSelected(EachTripByMonth.RecordBean recordBean) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        String during = TimeUtils.date2String(TimeUtils.string2Date(recordBean.getPeriodMonth(), format), format2);
        tvDuring.setText(during);
        cgvFuelConsumption.setTextData(recordBean.getTotalFuelConsumed() == null ? "—" : recordBean.getTotalFuelConsumed() + " L");
        cgvAvgFuelConsumption.setTextData(recordBean.getAverageFuelConsumed() == null ? "—" : recordBean.getAverageFuelConsumed() + " L/百公里");
        cgvPowerConsumption.setTextData(recordBean.getTotalSocConsumed() == null ? "—" : recordBean.getTotalSocConsumed() + "%");
        cgvAvgPowerConsumption.setTextData(recordBean.getAverageSocConsumed() == null ? "—" : recordBean.getAverageSocConsumed() + "%");
        tvMiles.setText(recordBean.getMileage() == null ? "—" : recordBean.getMileage() + "km");
        cgvBrake.setTextData(recordBean.getHarshDecelerationTimes() == null ? "—" : recordBean.getHarshDecelerationTimes() + " 次");
        cgvAccelerate.setTextData(recordBean.getHarshAccelerationTimes() == null ? "—" : recordBean.getHarshAccelerationTimes() + " 次");

        cgv_eco_speed_duration.setTextData(recordBean.getEcoSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getEcoSpeedDuration()));
        cgv_idle_duration.setTextData(recordBean.getIdleDuration() == null ? "—" : Util.getTimeStr(recordBean.getIdleDuration()));
        cgv_low_speed_duration.setTextData(recordBean.getLowSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getLowSpeedDuration()));

        // Both distributions are requested for the single selected month, with start and end equal
        // and scope "brand". The fuel request is sent even for non-hybrid vehicles, whose chart is
        // hidden.
        mPresenter.queryDistributionOfMileageForEachMonth(getContext(), Util.getVin(), recordBean.getPeriodMonth(), recordBean.getPeriodMonth(), "brand");
        mPresenter.queryDistributionOfTheAverageFuelConsumptionForEachMonth(getContext(), Util.getVin(), recordBean.getPeriodMonth(), recordBean.getPeriodMonth(), "brand");
        // Clears the old month's charts and hides both ranking texts, so stale rankings are not
        // shown while the new responses are pending.
        if (!chartMiles.isEmpty()) {
            chartMiles.clearValues();
        }
        if (!chartFule.isEmpty()) {
            chartFule.clearValues();
        }
        tvFuelRangking.setVisibility(View.GONE);
        tvMilesRangking.setVisibility(View.GONE);
    }


    /**
     * Resets the displayed values, then reloads the month list. The spinner is stopped by either
     * the success callback or the error callback.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        clearData();
        loadData();
    }

    /**
     * Resets only the fuel, mileage and harsh-event values and the charts. The power, duration and
     * period texts keep their old values until a month is selected again.
     */
    private void clearData() {
        cgvFuelConsumption.setTextData("—");
        cgvAvgFuelConsumption.setTextData("—");
        tvMiles.setText("—");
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

    /**
     * This can run before or after initView. The isInit check prevents loading before the views
     * are bound, and initView covers the other order.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isLoadData) {
            if (isInit) loadData();
        }
    }
}

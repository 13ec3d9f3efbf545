/*
 * Shows a weekly driving report for the current vehicle, with a horizontal list of weeks, per-week
 * summary cells and two distribution charts with a percentile caption. initView binds the views
 * and switches between fuel and power sections using the LoginManager hybrid flag. It then asks
 * the presenter for weekly trip records over a range ending now. Those records fill the week
 * adapter, whose selection callback onDrivingDateSelected fills the cells and issues the mileage
 * and consumption ranking queries. Those queries return through the onGet…Ranking callbacks, which
 * draw the charts, and pull-to-refresh resets the cells and repeats the load.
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

import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.bean.track.EachTripByWeekRequestBean;
import com.peldeto.component.charting.charts.LineChart;
import com.peldeto.component.charting.data.Entry;
import com.peldeto.component.charting.data.LineData;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.utils.LogUtils;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class WeeklyReportPhevFragment extends BaseMVPFragment<DrivingBehaviorWeeklyReportPresenter> implements DrivingBehaviorWeeklyReportView, DrivingDateWeeklyAdapter.OnDrivingDateSelectListener, OnRefreshListener {


    /**
     * Horizontal list of week records; its adapter reports the chosen week back through
     * onDrivingDateSelected.
     */
    private RecyclerView rvListWeek;
    private DrivingDateWeeklyAdapter drivingDateWeeklyAdapter;
    /**
     * Rebuilt on every loadData call, so each refresh sends a new time range ending at the current
     * moment.
     */
    private EachTripByWeekRequestBean mRequestBean;

    private TextView tvDuring;
    private TextView tvMiles;

    private CustomGridView cgvFuelConsumption;
    private CustomGridView cgvAvgFuelConsumption;
    private CustomGridView cgvBrake;
    private CustomGridView cgvAccelerate;

    /**
     * Mileage distribution chart, paired with tvMilesRangking for its percentile caption.
     */
    private LineChart chartMiles;
    private TextView tvMilesRangking;
    /**
     * Fuel or power distribution chart, paired with tvFuelRangking; its surrounding layout is
     * hidden for non-hybrid vehicles.
     */
    private LineChart chartFule;
    private TextView tvFuelRangking;

    private SmartRefreshLayout refreshLayout;

    /**
     * weeklyData and ivNoData are always toggled as a pair, so exactly one of the report body and
     * the empty placeholder is visible after a response.
     */
    private LinearLayout weeklyData;
    private LinearLayout ivNoData;
    private CustomGridView cgvPowerConsumption;
    private CustomGridView cgvAvgPowerConsumption;
    private TextView rankingTitleTV;
    private RelativeLayout chartfuleLayout;
    private CustomGridView cgv_low_speed_duration;
    private CustomGridView cgv_eco_speed_duration;
    private CustomGridView cgv_idle_duration;

    @Override
    public void onGetEachTripByWeekReport(EachTripByWeek data) {
        refreshLayout.finishRefresh();
        weeklyData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        drivingDateWeeklyAdapter.clearData();
        drivingDateWeeklyAdapter.addAll(data.getRecord());
        // Selecting the default week is what starts the per-week detail and ranking requests.
        drivingDateWeeklyAdapter.setDefaultSelectPosition();
        // Tags the event with this class's simple name so subscribers can tell the source, with 0
        // marking success and 1 marking failure in the error callback.
        EventBus.getDefault().post(new Events<>(WeeklyReportPhevFragment.class.getSimpleName(), 0));
    }

    @Override
    public void onGetEachTripByWeekReportError() {
        refreshLayout.finishRefresh();
        weeklyData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new Events<>(WeeklyReportPhevFragment.class.getSimpleName(), 1));
    }

    @Override
    public void onGetAverageFuelConsumptionRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek) {
        ArrayList<Entry> fuelRanking = new ArrayList<>();
        double ranKingValue = 0;     //  车辆、油耗超越用户数百分比
        // Only the first record is read, so the response must hold at least one record or get(0)
        // throws.
        DistributionRankingOfWeek.RecordBean recordBean = distributionRankingOfWeek.getRecord().get(0);
        // Under the threshold, every bucket is plotted with no highlight marker and ranKingValue
        // stays 0. This test is repeated below to pick the caption, so the two checks must stay
        // identical.
        if (recordBean.getMileage() != null && recordBean.getMileageThreshold() != null && Float.parseFloat(recordBean.getMileage()) < Float.parseFloat(recordBean.getMileageThreshold())) {
            //续航里程小于MileageThreshold，不用处理排名
            for (DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean : recordBean.getLevelList()) {
                // Takes the lower bound of an interval string as the x value. For example,
                // "[120,150)" loses its opening bracket, becoming "120,150)", and splitting on the
                // comma gives "120".
                String ranking = levelListBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
                fuelRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        } else {
            for (DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean : recordBean.getLevelList()) {
                String ranking = levelListBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
                // Buckets with a higher level than the vehicle's count fully toward the result,
                // and the vehicle's own bucket counts half and gets the orange marker. For
                // example, with percents 10, 20, 30 and 40 for levels 1 to 4 and vehicle level 2,
                // the sum is 30 + 40 + 20/2 = 80.
                if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                    fuelRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_orange)));
                    ranKingValue += Double.parseDouble(levelListBean.getLevelPercent()) / 2;
                } else if (Integer.parseInt(levelListBean.getLevel()) > recordBean.getVehicleLevel()) {
                    ranKingValue += Double.parseDouble(levelListBean.getLevelPercent());
                    fuelRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent())));
                } else {
                    fuelRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent())));
                }
            }
        }
        LineData lineData = ChartUtil.setLineDataStyle(fuelRanking, getContext(), R.color.ds_E98E15);
        chartFule.setData(lineData);
        // The y axis runs from minus one thirtieth of the peak to 1.3 times the peak. For a peak
        // of 30, that is -1 to 39, which leaves headroom above the line and a small margin below
        // zero.
        chartFule.getAxisLeft().setAxisMaximum(((Float) lineData.getYMax()) * 1.3f);
        chartFule.getAxisLeft().setAxisMinimum(-(((float) lineData.getYMax()) / 30));
        chartFule.invalidate();
        tvFuelRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        if (recordBean.getMileage() != null && recordBean.getMileageThreshold() != null && Float.parseFloat(recordBean.getMileage()) < Float.parseFloat(recordBean.getMileageThreshold())) {
            //续航里程小于MileageThreshold，不用处理排名
            tvFuelRangking.setText(String.format(getString(R.string.ds_low_fule_tips), recordBean.getMileageThreshold()));
        } else {
            String rangKingStr = "";
            DecimalFormat df = new DecimalFormat("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            // Results below 1, including the 0 left when no bucket qualifies, are shown as "1.00".
            // Anything else is rounded half-up to two decimals, so 80 is shown as "80.00".
            if (ranKingValue < 1) {
                rangKingStr = "1.00";
            } else {
                rangKingStr = df.format(ranKingValue);
            }
            // The same computed percentage is worded as a fuel ranking for hybrids or as a power
            // ranking otherwise.
            if (LoginManager.getInstance().isHybridVel()) {
                rangKingStr = String.format(getResources().getString(R.string.ds_weekly_fule_ranking_text), String.format("%s%%", rangKingStr));
            } else {
                rangKingStr = String.format(getResources().getString(R.string.ds_weekly_power_ranking_text), String.format("%s%%", rangKingStr));
            }
            // The formatted resource string is parsed as HTML, so markup in the string resource is
            // rendered.
            tvFuelRangking.setText(Html.fromHtml(rangKingStr));
        }
        tvFuelRangking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAverageFuelConsumptionRankingByWeekReportEmpty() {
        chartFule.clear();

    }

    @Override
    public void onGetMileageRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek) {
        ArrayList<Entry> mileageRanking = new ArrayList<>();
        double ranKingValue = 0;     //  里程超越用户数百分比
        // Like the consumption callback, this assumes a non-empty record list. No
        // mileage-threshold branch applies here.
        DistributionRankingOfWeek.RecordBean recordBean = distributionRankingOfWeek.getRecord().get(0);
        for (DistributionRankingOfWeek.RecordBean.LevelListBean levelListBean : recordBean.getLevelList()) {
            String ranking = levelListBean.getSection().replaceAll("[(\\[]", "").split(",")[0];
            if (Integer.parseInt(levelListBean.getLevel()) == recordBean.getVehicleLevel()) {
                // The vehicle's own bucket is drawn with the blue marker and contributes half its
                // percent.
                mileageRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent()), getResources().getDrawable(R.mipmap.ds_ranking_blue)));
                ranKingValue += Double.parseDouble(levelListBean.getLevelPercent()) / 2;
            } else if (Integer.parseInt(levelListBean.getLevel()) < recordBean.getVehicleLevel()) {
                ranKingValue += Double.parseDouble(levelListBean.getLevelPercent());
                mileageRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent())));
            } else {
                mileageRanking.add(new Entry(Float.parseFloat(ranking), Float.parseFloat(levelListBean.getLevelPercent())));
            }
        }
        LineData lineRange = ChartUtil.setLineDataStyle(mileageRanking, getContext(), R.color.ds_1AA2B4);
        chartMiles.getAxisLeft();
        chartMiles.setData(lineRange);
        // Uses the same axis scaling as the consumption chart: 1.3 times the peak above and a
        // thirtieth of the peak below zero.
        chartMiles.getAxisLeft().setAxisMaximum(((Float) lineRange.getYMax()) * 1.3f);
        chartMiles.getAxisLeft().setAxisMinimum(-(((float) lineRange.getYMax()) / 30));
        chartMiles.invalidate();
        String rangKingStr = "";
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Uses the same floor of "1.00" and half-up two-decimal rounding as the consumption
        // caption.
        if (ranKingValue < 1) {
            rangKingStr = "1.00";
        } else {
            rangKingStr = df.format(ranKingValue);
        }
        rangKingStr = String.format(getResources().getString(R.string.ds_weekly_miles_ranking_text), String.format("%s%%", rangKingStr));
        tvMilesRangking.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
        tvMilesRangking.setText(Html.fromHtml(rangKingStr));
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
        // The layout must contain every id looked up in initViewClick.
        return R.layout.fragment_phev_driving_behaviour_weekly;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        LogUtils.i("WeeklyReportPhevFragment.........................");
        initViewClick(rootView);
        // 混动车型显示油耗数据及油耗排名，其他车型隐藏
        if (LoginManager.getInstance().isHybridVel()) {
            cgvFuelConsumption.setVisibility(View.VISIBLE);
            cgvAvgFuelConsumption.setVisibility(View.VISIBLE);

            rankingTitleTV.setText(getResources().getString(R.string.ds_fuel_consumption_weekly_ranking));
            rankingTitleTV.setVisibility(View.VISIBLE);
            chartfuleLayout.setVisibility(View.VISIBLE);

        } else {
            cgvFuelConsumption.setVisibility(View.GONE);
            cgvAvgFuelConsumption.setVisibility(View.GONE);

            rankingTitleTV.setText(getResources().getString(R.string.ds_power_consumption_weekly_ranking));
            rankingTitleTV.setVisibility(View.GONE);
            chartfuleLayout.setVisibility(View.GONE);

        }

        // Weeks scroll horizontally in their natural order.
        rvListWeek.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        drivingDateWeeklyAdapter = new DrivingDateWeeklyAdapter(getContext(), R.layout.layout_behaviour_weekly_report_item,
                this);
        rvListWeek.setAdapter(drivingDateWeeklyAdapter);
        initChart();
        loadData();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    }


    /**
     * Binds every view field by id. It must run before any other method touches these fields.
     */
    private void initViewClick(View rootView) {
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
        cgvPowerConsumption = rootView.findViewById(R.id.cgv_power_consumption);
        cgvAvgPowerConsumption = rootView.findViewById(R.id.cgv_avg_power_consumption);
        rankingTitleTV = rootView.findViewById(R.id.rankingTitleTV);



        cgv_eco_speed_duration = rootView.findViewById(R.id.cgv_eco_speed_duration);
        cgv_idle_duration = rootView.findViewById(R.id.cgv_idle_duration);
        cgv_low_speed_duration = rootView.findViewById(R.id.cgv_low_speed_duration);
        chartfuleLayout = rootView.findViewById(R.id.chartfuleLayout);

    }

    /**
     * Requests weekly trip records for the current vehicle. The range ends now and starts at a
     * date derived by DateUtils.getMonthsAgo with an offset of -6, and both bounds are sent as
     * millisecond strings.
     */
    private void loadData() {
        mRequestBean = new EachTripByWeekRequestBean();
        Date enddate = new Date(System.currentTimeMillis());
        Date startdate = DateUtils.getMonthsAgo(enddate, -6);
        mRequestBean.setStartTime(String.valueOf(TimeUtils.date2Millis(startdate)));
        mRequestBean.setEndTime(String.valueOf(TimeUtils.date2Millis(enddate)));
        mRequestBean.setVin(Util.getVin());
        mPresenter.queryDrivingReportforEachVehicleTripByWeek(getContext(), mRequestBean);
    }

    private void initChart() {
        // Both distribution charts get their shared styling here, before any data is set.
        ChartUtil.initChartStyle(chartMiles, getContext(), 10);
        ChartUtil.initChartStyle(chartFule, getContext(), 11);
    }

    @Override
    public void onDrivingDateSelected(EachTripByWeek.RecordBean recordBean) {
        // Record dates arrive as yyyyMMdd and are shown as yyyy/MM/dd, joined by a dash.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String start = TimeUtils.date2String(TimeUtils.string2Date(recordBean.getStartDate(), simpleDateFormat1), simpleDateFormat2);
        String end = TimeUtils.date2String(TimeUtils.string2Date(recordBean.getEndDate(), simpleDateFormat1), simpleDateFormat2);
        tvDuring.setText(start + "—" + end);

        // 已加油 燃油消耗/平均油耗
        cgvFuelConsumption.setTextData(recordBean.getTotalFuelConsumed() == null ? "—" : recordBean.getTotalFuelConsumed() + " L");
        cgvAvgFuelConsumption.setTextData(recordBean.getAverageFuelConsumed() == null ? "—" : recordBean.getAverageFuelConsumed() + " L/百公里");
        // 已加电 电池消耗/平均电耗
        cgvPowerConsumption.setTextData(recordBean.getTotalSocConsumed() == null ? "—" : recordBean.getTotalSocConsumed() + "%");
        cgvAvgPowerConsumption.setTextData(recordBean.getAverageSocConsumed() == null ? "—" : recordBean.getAverageSocConsumed() + "%");
        tvMiles.setText(recordBean.getMileage() == null ? "—" : recordBean.getMileage() + "km");
        // 急减速次数
        cgvBrake.setTextData(recordBean.getHarshDecelerationTimes() == null ? "—" : recordBean.getHarshDecelerationTimes() + " 次");
        // 经济车速持续时间、怠速持续时长、低速持续时长
        cgv_eco_speed_duration.setTextData(recordBean.getEcoSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getEcoSpeedDuration()));
        cgv_idle_duration.setTextData(recordBean.getIdleDuration() == null ? "—" : Util.getTimeStr(recordBean.getIdleDuration()));
        cgv_low_speed_duration.setTextData(recordBean.getLowSpeedDuration() == null ? "—" : Util.getTimeStr(recordBean.getLowSpeedDuration()));
        // 急加速次数
        cgvAccelerate.setTextData(recordBean.getHarshAccelerationTimes() != null ? recordBean.getHarshAccelerationTimes() + " 次" : "—");
        // Reuses the displayed dates to build millisecond bounds running from the first second of
        // the start day through the last second of the end day.
        String startTime = String.valueOf(TimeUtils.string2Millis(start + " " + "00:00:00", TimeUtils.DEFAULT_FORMAT_TIME));
        String endTime = String.valueOf(TimeUtils.string2Millis(end + " " + "23:59:59", TimeUtils.DEFAULT_FORMAT_TIME));
        // Both ranking queries use the same vehicle, bounds and "brand" argument. Their results
        // arrive through the onGet…Ranking callbacks above.
        mPresenter.queryDistributionOfMileageForEachWeek(getContext(), Util.getVin(), startTime, endTime, "brand");
        mPresenter.queryDistributionOfTheAverageFuelConsumptionForEachWeek(getContext(), Util.getVin(), startTime, endTime, "brand");
        // Old charts are cleared and captions hidden, so the previous week's ranking is not shown
        // against the new week's figures.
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

    /**
     * Resets the fuel cells, mileage, brake and acceleration counts to "—", empties chart values
     * where present and hides both ranking captions.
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

}

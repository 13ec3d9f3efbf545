/*
 * Bridges DrivingBehaviorWeeklyReportModel results to DrivingBehaviorWeeklyReportView. Each public
 * method starts one model query, interprets the result in an inline HttpResultCallback and adds
 * the returned Subscription to rxManager. For the trip report, a missing or empty result and a
 * failure both end in the error callback. For the two rankings, a missing or empty record list
 * ends in the matching Empty callback.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;

import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.bean.track.EachTripByWeekRequestBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;

import rx.Subscription;

public class DrivingBehaviorWeeklyReportPresenter extends BasePresenter<DrivingBehaviorWeeklyReportView, DrivingBehaviorWeeklyReportModel> {

    @Override
    protected DrivingBehaviorWeeklyReportModel createModel() {
        return new DrivingBehaviorWeeklyReportModel();
    }

    public void queryDrivingReportforEachVehicleTripByWeek(Context context, EachTripByWeekRequestBean requestBody) {
        Subscription subscription = mModel.queryDrivingReportforEachVehicleTripByWeek(context, requestBody, new HttpResultCallback<EachTripByWeek>() {
            @Override
            public void onResultSuccess(EachTripByWeek eachTripByWeek) {
                // getRecord() must be non-empty for the report to reach the view; for example,
                // data holding zero records is shown as an error, just like a failed call.
                if (eachTripByWeek != null && EmptyUtils.isNotEmpty(eachTripByWeek.getRecord())){
                    mView.onGetEachTripByWeekReport(eachTripByWeek);
                }else {
                    mView.onGetEachTripByWeekReportError();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                // Reached both for errors raised through the subscriber and for non-200 codes,
                // which the model forwards with a null message; the message is not passed on.
                mView.onGetEachTripByWeekReportError();
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // rxManager keeps the subscription after this method returns.
        rxManager.add(subscription);
    }
    public void queryDistributionOfTheAverageFuelConsumptionForEachWeek(Context context, String vin, String startDate, String endDate,String technicalType) {
        Subscription subscription = mModel.queryDistributionOfTheAverageFuelConsumptionForEachWeek(context, vin, startDate, endDate,technicalType, new HttpResultCallback<DistributionRankingOfWeek>() {
            @Override
            public void onResultSuccess(DistributionRankingOfWeek distributionRankingOfWeek) {
                // Records present go to the fuel ranking callback; otherwise the Empty callback
                // fires.
                if (distributionRankingOfWeek!=null && EmptyUtils.isNotEmpty(distributionRankingOfWeek.getRecord())){
                    mView.onGetAverageFuelConsumptionRankingByWeekReport(distributionRankingOfWeek);
                }else {
                    mView.onGetAverageFuelConsumptionRankingByWeekReportEmpty();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
    public void queryDistributionOfMileageForEachWeek(Context context, String vin, String startDate, String endDate,String technicalType) {
        Subscription subscription = mModel.queryDistributionOfMileageForEachWeek(context, vin, startDate, endDate,technicalType, new HttpResultCallback<DistributionRankingOfWeek>() {
            @Override
            public void onResultSuccess(DistributionRankingOfWeek distributionRankingOfWeek) {
                // Same null-or-empty test, applied to the mileage ranking.
                if (distributionRankingOfWeek!=null && EmptyUtils.isNotEmpty(distributionRankingOfWeek.getRecord())){
                    mView.onGetMileageRankingByWeekReport(distributionRankingOfWeek);
                }else {
                    mView.onGetMileageRankingByWeekReportEmpty();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}

/*
 * Turns model results for the monthly report into calls on DrivingBehaviorMonthlyReportView. Each
 * public method starts one model query, wraps the result in a HttpResultCallback that checks for a
 * null bean or an empty record list, and registers the returned Subscription with rxManager. The
 * trip report treats empty data the same as a failure, while the two rankings have their own Empty
 * callbacks.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;

import com.peldeto.component.bean.ranking.DistributionRankingOfMonth;
import com.peldeto.component.bean.track.EachTripByMonth;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;

import rx.Subscription;

public class DrivingBehaviorMonthlyReportPresenter extends BasePresenter<DrivingBehaviorMonthlyReportView, DrivingBehaviorMonthlyReportModel> {

    /**
     * Returns a new DrivingBehaviorMonthlyReportModel on each call.
     */
    @Override
    protected DrivingBehaviorMonthlyReportModel createModel() {
        return new DrivingBehaviorMonthlyReportModel();
    }

    public void queryTheDrvingReportforEachMonth(Context context, String vin, String startDate, String endDate) {
        Subscription subscription = mModel.queryTheDrvingReportforEachMonth(context, vin, startDate, endDate, new HttpResultCallback<EachTripByMonth>() {
            @Override
            public void onResultSuccess(EachTripByMonth eachTripByMonth) {
                // Both a null bean and a bean whose getRecord() is empty go to the error callback,
                // so the view shows the same state for "no trips" as for a failed request.
                if (eachTripByMonth != null && EmptyUtils.isNotEmpty(eachTripByMonth.getRecord())){
                    mView.onGetEachTripByMonthReport(eachTripByMonth);
                }else {
                    mView.onGetEachTripByMonthReportError();
                }

            }

            @Override
            public void onResultFailed(String errMsg) {
                // Also reached for a non-200 code, which the model reports with a null message;
                // errMsg itself is not passed to the view.
                mView.onGetEachTripByMonthReportError();
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Registering with rxManager keeps a handle on the request after this method returns.
        rxManager.add(subscription);
    }

    public void queryDistributionOfTheAverageFuelConsumptionForEachMonth(Context context, String vin, String startDate, String endDate,String technicalType) {
        Subscription subscription = mModel.queryDistributionOfTheAverageFuelConsumptionForEachMonth(context, vin, startDate, endDate,technicalType, new HttpResultCallback<DistributionRankingOfMonth>() {
            @Override
            public void onResultSuccess(DistributionRankingOfMonth distributionRankingOfMonth) {

                // A ranking with records goes to the view; null or an empty record list goes to
                // the Empty callback instead.
                if (distributionRankingOfMonth!=null && EmptyUtils.isNotEmpty(distributionRankingOfMonth.getRecord())){
                    mView.onGetAverageFuelConsumptionRankingByMonthReport(distributionRankingOfMonth);
                }else {
                    mView.onGetAverageFuelConsumptionRankingByMonthReportEmpty();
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
    public void queryDistributionOfMileageForEachMonth(Context context, String vin, String startDate, String endDate,String technicalType) {
        Subscription subscription = mModel.queryDistributionOfMileageForEachMonth(context, vin, startDate, endDate,technicalType, new HttpResultCallback<DistributionRankingOfMonth>() {
            @Override
            public void onResultSuccess(DistributionRankingOfMonth distributionRankingOfMonth) {
                // Same null-or-empty test as the fuel ranking, routed to the mileage callbacks.
                if (distributionRankingOfMonth!=null && EmptyUtils.isNotEmpty(distributionRankingOfMonth.getRecord())){
                    mView.onGetMileageRankingByMonthReport(distributionRankingOfMonth);
                }else {
                    mView.onGetMileageRankingByMonthReportEmpty();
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

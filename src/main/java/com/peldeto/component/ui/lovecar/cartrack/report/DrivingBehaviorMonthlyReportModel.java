/*
 * Fetches monthly driving report data over the network and hands each result back through a
 * HttpResultCallback. Each method builds a service proxy from the shared BaseHttpRequest instance,
 * runs the call through an RxUtil composer, and subscribes with a NoErrorMsgSubscriber whose
 * onError and onSuccess feed the callback. The trip report call shows a LoadingDialog and unwraps
 * a BaseResponse itself, while the two distribution calls receive their bean directly. Every
 * method returns its Subscription, which the presenter adds to rxManager.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;

import com.peldeto.component.apiservice.CarTrackService;
import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.ranking.DistributionRankingOfMonth;
import com.peldeto.component.bean.track.EachTripByMonth;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class DrivingBehaviorMonthlyReportModel extends BaseModel {


    /**
     * Requests the per-month trip report for one vin between startDate and endDate from
     * CarTrackService; context is used here only to build the LoadingDialog handed to the
     * subscriber.
     */
    public Subscription queryTheDrvingReportforEachMonth(Context context, String vin, String startDate, String endDate, HttpResultCallback<EachTripByMonth> callback) {
        return BaseHttpRequest.getInstance().createApi(CarTrackService.class)
                .queryTheDrvingReportforEachMonth(vin,startDate,endDate)
                .compose(RxUtil.io_main())
                .subscribe(new NoErrorMsgSubscriber<BaseResponse<EachTripByMonth>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<EachTripByMonth> eachTripByMonth) {
                        // Success is decided by the response code string; "200".equals makes a
                        // null code count as failure instead of throwing. Only then is getData()
                        // passed on, and it may itself be null, which the presenter checks.
                        if ("200".equals(eachTripByMonth.getCode())){
                            callback.onResultSuccess(eachTripByMonth.getData());
                        }else {
                            // Any other code, for example "500", is reported as a failure with a
                            // null message, so the response's own code is not forwarded.
                            callback.onResultFailed(null);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }
    /**
     * Requests the monthly fuel-consumption distribution from VelSerivce; the subscriber is typed
     * on DistributionRankingOfMonth after RxUtil.apply(), so no response code is checked here and
     * the value reaches the callback as is.
     */
    public Subscription queryDistributionOfTheAverageFuelConsumptionForEachMonth(Context context, String vin, String startDate, String endDate,String technicalType,  HttpResultCallback<DistributionRankingOfMonth> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryDistributionOfTheAverageFuelConsumptionForEachMonth(vin,startDate,endDate,technicalType)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<DistributionRankingOfMonth>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DistributionRankingOfMonth distributionRankingOfMonth) {
                        callback.onResultSuccess(distributionRankingOfMonth);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }

    /**
     * Same flow as the fuel-consumption query but for the mileage distribution, with the same
     * parameters and no loading dialog.
     */
    public Subscription queryDistributionOfMileageForEachMonth(Context context, String vin, String startDate, String endDate,String technicalType,  HttpResultCallback<DistributionRankingOfMonth> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryDistributionOfMileageForEachMonth(vin,startDate,endDate,technicalType)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<DistributionRankingOfMonth>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DistributionRankingOfMonth distributionRankingOfByMonth) {
                        callback.onResultSuccess(distributionRankingOfByMonth);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }
}

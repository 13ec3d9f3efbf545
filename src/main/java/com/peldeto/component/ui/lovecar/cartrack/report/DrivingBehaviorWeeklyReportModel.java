/*
 * Fetches weekly driving report data and returns results through HttpResultCallback, in the same
 * way as the monthly model. The trip query sends an EachTripByWeekRequestBean to CarTrackService,
 * shows a LoadingDialog and unwraps a BaseResponse by its code. The fuel-consumption and mileage
 * distribution queries go to VelSerivce with vin, date range and technicalType and pass their bean
 * on unchanged. Each method returns the Subscription for the presenter to register.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;

import com.peldeto.component.apiservice.CarTrackService;
import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.bean.track.EachTripByWeekRequestBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class DrivingBehaviorWeeklyReportModel extends BaseModel {


    /**
     * Unlike the monthly trip query, the parameters travel inside requestBody, which is handed to
     * the service as is; context only builds the LoadingDialog.
     */
    public Subscription queryDrivingReportforEachVehicleTripByWeek(Context context, EachTripByWeekRequestBean requestBody, HttpResultCallback<EachTripByWeek> callback) {
        return BaseHttpRequest.getInstance().createApi(CarTrackService.class)
                .queryDrivingReportforEachVehicleTripByWeek(requestBody)
                .compose(RxUtil.io_main())
                .subscribe(new NoErrorMsgSubscriber<BaseResponse<EachTripByWeek>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<EachTripByWeek> eachTripByWeek) {
                        // Only a code equal to the string "200" counts as success; "200".equals
                        // keeps a null code from throwing and sends it down the failure branch.
                        // getData() may still be null and is checked by the presenter.
                        if ("200".equals(eachTripByWeek.getCode())){
                            callback.onResultSuccess(eachTripByWeek.getData());
                        }else {
                            // Non-200 responses, for example code "401", reach the callback as
                            // failures with a null message.
                            callback.onResultFailed(null);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }
    /**
     * The subscriber receives DistributionRankingOfWeek straight from the RxUtil.apply() stream,
     * so there is no code check at this level.
     */
    public Subscription queryDistributionOfTheAverageFuelConsumptionForEachWeek(Context context, String vin, String startDate, String endDate,String technicalType, HttpResultCallback<DistributionRankingOfWeek> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryDistributionOfTheAverageFuelConsumptionForEachWeek(vin,startDate,endDate,technicalType)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<DistributionRankingOfWeek>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DistributionRankingOfWeek distributionRankingOfWeek) {
                        // Passes the bean through untouched; null and empty checks happen in the
                        // presenter.
                        callback.onResultSuccess(distributionRankingOfWeek);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }

    /**
     * Same shape as the fuel-consumption query, but for mileage.
     */
    public Subscription queryDistributionOfMileageForEachWeek(Context context, String vin, String startDate, String endDate,String technicalType, HttpResultCallback<DistributionRankingOfWeek> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryDistributionOfMileageForEachWeek(vin,startDate,endDate,technicalType)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<DistributionRankingOfWeek>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DistributionRankingOfWeek distributionRankingOfWeek) {
                        callback.onResultSuccess(distributionRankingOfWeek);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }
}

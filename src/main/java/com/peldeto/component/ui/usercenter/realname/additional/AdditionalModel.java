/*
 * Three user-center requests for supplementary real-name data: submitting a CustomerRnrInfo
 * record, submitting a second-hand enterprise license record, and cancelling activation for a VIN.
 * Each builds the service through BaseHttpRequest, applies RxUtil.apply(), and maps
 * CommonSubscriber's onSuccess and onError to the caller's HttpResultCallback. onFinish is empty
 * in all three. The Subscription is returned so the caller can hold the request.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class AdditionalModel extends BaseModel {

    /**
     * The record is handed to the service as given, and the server's reply string goes to
     * onResultSuccess.
     */
    public Subscription additionalRecordingRnr(CustomerRnrInfo customerRnrInfo, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .additionalRecordingRnr(customerRnrInfo)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {

                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Same flow as additionalRecordingRnr, but on the second-hand license endpoint of
     * UserCenterService.
     */
    public Subscription additionalRecordingSecondHandLicense(CustomerRnrInfo customerRnrInfo, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .additionalRecordingSecondHandLicense(customerRnrInfo)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {

                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * The VIN is sent as a one-key map under "vin". HashMap accepts a null value, so a null vin is
     * put in as null rather than failing here.
     */
    public Subscription cancelActivate(String vin, HttpResultCallback<String> callback){
        Map<String, String> vinBody = new HashMap<>();
        vinBody.put("vin", vin);

        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .cancelActivate(vinBody)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {

                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

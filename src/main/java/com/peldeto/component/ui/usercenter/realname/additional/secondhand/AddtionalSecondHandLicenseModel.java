/*
 * Network layer for this step: one call uploads the filled CustomerRnrInfo, the other cancels
 * activation for a VIN. Each returns its Rx Subscription so the caller can track it. Results reach
 * a HttpResultCallback: CommonSubscriber's success goes to onResultSuccess and its error message
 * to onResultFailed.
 */
package com.peldeto.component.ui.usercenter.realname.additional.secondhand;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.net.CustomTimeHttpRequestClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class AddtionalSecondHandLicenseModel extends BaseModel {
    public Subscription additionalRecordingSecondHandLicense(
            CustomerRnrInfo customerRnrInfo, final HttpResultCallback<String> callback) {
        // The upload uses its own client built with 120 as a custom value, while cancelActivate
        // uses the shared BaseHttpRequest instance.
        return new CustomTimeHttpRequestClient().creatApi(UserCenterService.class, 120).additionalRecordingSecondHandLicense(customerRnrInfo)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String message) {
                        callback.onResultFailed(message);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        callback.onResultSuccess(response);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription cancelActivate(String vin,final HttpResultCallback<String> callback) {
        // The request body holds one entry, "vin", with the value passed in.
        Map<String, String> body = new HashMap<>();
        body.put("vin", vin);
        return BaseHttpRequest.getInstance()
                .createApi(UserCenterService.class)
                .cancelActivate(body)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String message) {
                        callback.onResultFailed(message);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        callback.onResultSuccess(response);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

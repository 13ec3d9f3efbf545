/*
 * Wraps the two user-center network calls for the deferred license and invoice step. Each method
 * builds a request and subscribes with a CommonSubscriber that forwards errors and successes to
 * the caller's HttpResultCallback. It then returns the Subscription so the presenter can hold it.
 * The submit call uses a CustomTimeHttpRequestClient created with 120, and cancellation uses the
 * shared BaseHttpRequest instance.
 */
package com.peldeto.component.ui.usercenter.realname.additional.license;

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

/**
 * 后面认证的
 */

public class AddtionalLicenseAndInvoiceModel extends BaseModel {

    /**
     * Passes the whole CustomerRnrInfo object to the service method; the String result goes to the
     * callback unchanged, and onFinish adds nothing.
     */
    public Subscription additionalRecordingInvoice(CustomerRnrInfo customerRnrInfo, final HttpResultCallback<String> callback) {

        Subscription subscription = new CustomTimeHttpRequestClient()
                .creatApi(UserCenterService.class, 120)
                .additionalRecordingInvoiceAndLicense(customerRnrInfo)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {


                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String bean) {
                        callback.onResultSuccess(bean);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
        return subscription;
    }

    /**
     * Cancellation sends only the VIN, in a one-entry map under the key vin; a null VIN is put
     * into the map as it is.
     */
    public Subscription cancelActivate(String vin, final HttpResultCallback<String> callback) {

        Map<String, String> params = new HashMap<>();

        params.put("vin", vin);

        Subscription subscription = BaseHttpRequest
                .getInstance()
                .createApi(UserCenterService.class)
                .cancelActivate(params)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {


                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String bean) {
                        callback.onResultSuccess(bean);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
        return subscription;
    }

}

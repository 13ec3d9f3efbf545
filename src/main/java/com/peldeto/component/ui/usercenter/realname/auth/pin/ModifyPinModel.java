/*
 * Sends a PIN reset request through the UserCenterService API and forwards the outcome to a
 * callback. Success passes the response string to onResultSuccess, and errors pass the message
 * string to onResultFailed. The returned Subscription lets the caller keep hold of the request.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class ModifyPinModel extends BaseModel {

    /**
     * Each call builds the API from the shared BaseHttpRequest instance. onFinish is empty, so the
     * callback's onResultEmpty is never raised from here.
     */
    public Subscription resetCustomerPin(CustomerPin pinBean, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .resetCustomerPin(pinBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        callback.onResultSuccess(data);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

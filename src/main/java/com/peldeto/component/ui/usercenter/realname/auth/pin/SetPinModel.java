/*
 * Sends the initial PIN to UserCenterService.setCustomerPin, scheduled with RxUtil.io_main, and
 * passes the whole BaseResponse to the callback. The response code is left for the caller to
 * inspect, so a request that arrives successfully can still be a business failure.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class SetPinModel extends BaseModel {

    /**
     * Each call creates a new request, and the returned Subscription is held by the caller, as
     * SetPinPresenter does through rxManager. onFinish is empty, so onResultEmpty is never raised
     * here.
     */
    public Subscription setCustomerPin(CustomerPin pinBean, HttpResultCallback<BaseResponse> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .setCustomerPin(pinBean)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse data) {
                        callback.onResultSuccess(data);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

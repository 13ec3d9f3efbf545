/*
 * Runs the login request through the UserCenterService API with RxUtil.apply() applied, and relays
 * the subscriber's error message or response data to the given callback; the Subscription is
 * returned so the caller can keep it.
 */
package com.peldeto.component.ui.main;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class DSMainModel extends BaseModel {

    public Subscription login(HttpResultCallback<LoginResponseBean> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .login()
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<LoginResponseBean>() {
                    @Override
                    protected void onError(String msg) {
                        callback.onResultFailed(msg);
                    }

                    @Override
                    protected void onSuccess(LoginResponseBean data) {
                        callback.onResultSuccess(data);
                    }

                    // onFinish does nothing, so the callback hears only success or failure.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

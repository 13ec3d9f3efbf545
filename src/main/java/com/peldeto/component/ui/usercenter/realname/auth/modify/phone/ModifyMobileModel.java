/*
 * Sends the two mobile-change requests through UserCenterService, created by BaseHttpRequest and
 * passed through the RxUtil.apply() transformer. Each CommonSubscriber relays onSuccess and
 * onError to the caller's HttpResultCallback. The returned Subscription lets the caller keep track
 * of the request. onFinish does nothing, and onResultEmpty is never called from here.
 */
package com.peldeto.component.ui.usercenter.realname.auth.modify.phone;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class ModifyMobileModel extends BaseModel {
    /**
     * Sends the bean with its telephone and code type, and passes the server's result string to
     * the callback unchanged.
     */
    public Subscription getModifyMobileRandomCode(RandomCodeBean randomCode, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(UserCenterService.class)
                .getModifyMobileRandomCode(randomCode)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The error text is whatever CommonSubscriber derived, and it is passed on
                        // as is to be shown to the user.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        callback.onResultSuccess(result);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * The bean here also carries the entered code. The result string is forwarded, but the
     * presenter ignores it.
     */
    public Subscription verifyModifyRandomCode(RandomCodeBean randomCode, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(UserCenterService.class)
                .verifyModifyRandomCode(randomCode)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        callback.onResultSuccess(result);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

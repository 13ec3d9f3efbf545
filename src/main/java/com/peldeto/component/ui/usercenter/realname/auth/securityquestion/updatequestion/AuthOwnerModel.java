/*
 * Issues the two network calls behind owner verification through the UserCenterService API:
 * requesting a code and checking it. Each call is composed with RxUtil.apply(), subscribed with a
 * CommonSubscriber that forwards the error message or result string to the given
 * HttpResultCallback, and returns the Subscription for the caller to keep. Neither call reaches
 * the callback's onResultEmpty, and onFinish does nothing.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.SecurityRandomCodeBean;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class AuthOwnerModel extends BaseModel {

    public AuthOwnerModel() {

    }

    /**
     * 获取修改安全问题的验证码
     *
     * @param randomCodeBean
     * @param callback
     * @return
     */
    public Subscription getModifySecurityRandomCode(RandomCodeBean randomCodeBean, HttpResultCallback<String> callback) {
        // The result string goes to onResultSuccess unchanged; AuthOwnerPresenter hands it to a
        // view callback.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).getModifySecurityRandomCode(randomCodeBean)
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

    public Subscription verifyModifySecurityRandomCode(SecurityRandomCodeBean securityRandomCodeBean, HttpResultCallback<String>
            callback) {
        // On success the string returned is the request id the view passes on to
        // UpdateQuestionActivity.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).verifyModifySecurityRandomCode
                (securityRandomCodeBean)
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

/*
 * Wraps the two user-center calls behind the set-question screen: fetching the questions and
 * saving the chosen answers. Each method builds the service from BaseHttpRequest, applies an Rx
 * transformer and subscribes with a CommonSubscriber. That subscriber's error and success hooks
 * forward to the caller's HttpResultCallback. The Subscription is returned so the presenter can
 * register it with its rxManager.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.List;

import rx.Subscription;

public class SecurityQuestionModel extends BaseModel {


    /**
     * 查询安全问题
     */
    public Subscription getSecurityQuestion(final HttpResultCallback<List<SecurityQuestion>> callback) {
        // Only onResultFailed and onResultSuccess are invoked by this subscriber; onFinish does
        // nothing and onResultEmpty is never called from here.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .getSecurityQuestion()
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<SecurityQuestion>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SecurityQuestion> securityQuestionList) {
                        callback.onResultSuccess(securityQuestionList);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * 设置安全问题
     */
    public Subscription setCustomerSecurityQuestion(CustomerQuestion customerQuestion, final HttpResultCallback<BaseResponse> callback) {
        // Uses RxUtil.io_main() rather than the apply() used for the fetch. The whole BaseResponse
        // is passed on so the presenter can check its code.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .setCustomerSecurityQuestion(customerQuestion)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        callback.onResultSuccess(baseResponse);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


}

/*
 * Issues the two network calls of the question update through the UserCenterService API: loading a
 * question list and saving the answers. Each is subscribed with a CommonSubscriber that forwards
 * the error message or the result to the HttpResultCallback and returns the Subscription for the
 * caller to track. The load is composed with RxUtil.apply() and the save with RxUtil.io_main();
 * neither reaches onResultEmpty.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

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

public class UpdateQuestionModel extends BaseModel {

    public UpdateQuestionModel() {

    }

    /**
     * Delivers the question list as received; the activity reads its first three entries.
     */
    public Subscription getSecurityQuestion(HttpResultCallback<List<SecurityQuestion>> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(UserCenterService.class)
                .getSecurityQuestion()
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<SecurityQuestion>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SecurityQuestion> result) {
                        callback.onResultSuccess(result);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Hands the whole BaseResponse to the callback rather than judging it, so
     * UpdateQuestionPresenter decides success from its code.
     */
    public Subscription updateCustomerSecurityQuestion(CustomerQuestion customerQuestion, HttpResultCallback<BaseResponse> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(UserCenterService.class)
                .updateCustomerSecurityQuestion(customerQuestion)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        callback.onResultSuccess(result);
                    }

                    // Empty, like the load's onFinish, so nothing runs after either outcome.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

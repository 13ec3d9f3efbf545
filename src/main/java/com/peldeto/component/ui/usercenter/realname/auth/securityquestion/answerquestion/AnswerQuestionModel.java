/*
 * Wraps the two user-center calls behind the answer screen: reading the questions a user set for a
 * vin and checking answers to them. Both apply RxUtil.apply() and subscribe with a
 * CommonSubscriber. That subscriber forwards errors to onResultFailed and results to
 * onResultSuccess. Each method returns the Subscription for the presenter to track.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion;

import android.content.Context;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class AnswerQuestionModel extends BaseModel {

    /**
     * 根据vin号查询此车用户的安全问题
     */
    public Subscription queryCustomerSecurityQuestion(Context mContext, Map<String, String> vin, final HttpResultCallback<List<CustomerQuestion.SecurityQuestion>> callback) {
        // The vin arrives as a parameter map built by the presenter. Unlike the other calls here,
        // this subscriber is given a LoadingDialog built from the caller's context.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .queryCustomerSecurityQuestion(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<CustomerQuestion.SecurityQuestion>>(new LoadingDialog(mContext)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<CustomerQuestion.SecurityQuestion> securityQuestionList) {
                        callback.onResultSuccess(securityQuestionList);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }


    /**
     * 验证安全问题答案
     */
    public Subscription verifyCustomerSecurityQuestionAnswer(CustomerQuestion customerQuestion, final HttpResultCallback<String> callback) {
        // The body is the answers object holding the user id and the question-id and answer pairs.
        // The plain string result is forwarded as is, and the presenter treats it as a request id.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .verifyCustomerSecurityQuestionAnswer(customerQuestion)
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

/*
 * Feeds AnswerQuestionView from AnswerQuestionModel. It builds the vin parameter map for the
 * query, registers each Subscription with rxManager, and forwards results and error messages to
 * the view unchanged.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion;

import android.content.Context;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerQuestionPresenter extends BasePresenter<AnswerQuestionView, AnswerQuestionModel> {

    @Override
    protected AnswerQuestionModel createModel() {
        return new AnswerQuestionModel();
    }

    public void queryCustomerSecurityQuestion(Context mContext, String vin) {

        // The service receives the vin under the key "vin"; HashMap accepts a null vin as a null
        // value.
        Map<String, String> vinMap = new HashMap<>();
        vinMap.put("vin", vin);

        rxManager.add(mModel.queryCustomerSecurityQuestion(mContext, vinMap, new HttpResultCallback<List<CustomerQuestion.SecurityQuestion>>() {

            @Override
            public void onResultSuccess(List<CustomerQuestion.SecurityQuestion> securityQuestionList) {
                mView.getSecurityQuestionSuccess(securityQuestionList);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getSecurityQuestionFailed(errMsg);

            }

            // Left empty, so no view callback is made for this case.
            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void verifyCustomerSecurityQuestionAnswer(CustomerQuestion customerQuestion) {
        rxManager.add(mModel.verifyCustomerSecurityQuestionAnswer(customerQuestion, new HttpResultCallback<String>() {

            // No response code is checked here, unlike in the set-question presenter: any success
            // result is taken as the request id for the PIN change.
            @Override
            public void onResultSuccess(String requestId) {
                mView.onVerifyCustomerSecurityQuestionAnswerSuccess(requestId);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onVerifyCustomerSecurityQuestionAnswerFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {
            }
        }));
    }
}

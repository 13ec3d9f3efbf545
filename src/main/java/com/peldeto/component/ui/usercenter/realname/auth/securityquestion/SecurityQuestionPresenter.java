/*
 * Connects SecurityQuestionView to SecurityQuestionModel by turning model callbacks into view
 * calls. Each request's Subscription goes into rxManager. Fetch results reach the view unchanged,
 * while the save result is judged by the response code.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import java.util.List;

public class SecurityQuestionPresenter extends BasePresenter<SecurityQuestionView, SecurityQuestionModel> {

    @Override
    protected SecurityQuestionModel createModel() {
        return new SecurityQuestionModel();
    }

    /**
     * A failure forwards the message to the view. onResultEmpty is left empty, so the view gets no
     * callback in that case.
     */
    public void getSecurityQuestion() {
        rxManager.add(mModel.getSecurityQuestion(new HttpResultCallback<List<SecurityQuestion>>() {

            @Override
            public void onResultSuccess(List<SecurityQuestion> data) {
                mView.getSecurityQuestionSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                {
                    mView.getSecurityQuestionFailed(errMsg);
                }

            }

            @Override
            public void onResultEmpty() {
            }
        }));
    }


    public void setCustomerSecurityQuestion(CustomerQuestion customerQuestion) {
        rxManager.add(mModel.setCustomerSecurityQuestion(customerQuestion, new HttpResultCallback<BaseResponse>() {

            @Override
            public void onResultSuccess(BaseResponse baseResponse) {
                // Transport success is not enough: only the string code "200" counts as saved. Any
                // other code sends the response's msg down the failure path; for example, code
                // "500" ends up as a toast of its msg.
                if (baseResponse.getCode().equals("200")) {
                    mView.onSetCustomerSecurityQuestionSuccess();
                } else {
                    mView.onSetCustomerSecurityQuestionFailed(baseResponse.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onSetCustomerSecurityQuestionFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {
            }
        }));
    }

}

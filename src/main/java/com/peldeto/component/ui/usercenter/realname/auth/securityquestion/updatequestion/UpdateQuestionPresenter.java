/*
 * Connects UpdateQuestionActivity to UpdateQuestionModel, passing each call's Subscription to
 * rxManager and turning outcomes into UpdateQuestionView callbacks. Loading forwards the list or
 * error directly, while saving also inspects the response code.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import java.util.List;

public class UpdateQuestionPresenter extends BasePresenter<UpdateQuestionView, UpdateQuestionModel> {
    @Override
    protected UpdateQuestionModel createModel() {
        return new UpdateQuestionModel();
    }

    public UpdateQuestionPresenter() {
    }

    public void getSecurityQuestion() {
        // Each call, first load or change-button reload, sends its list to
        // getSecurityQuestionSuccess.
        rxManager.add(mModel.getSecurityQuestion(new HttpResultCallback<List<SecurityQuestion>>() {
            @Override
            public void onResultSuccess(List<SecurityQuestion> result) {
                mView.getSecurityQuestionSuccess(result);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getSecurityQuestionFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }


    public void updateCustomerSecurityQuestion(CustomerQuestion customerQuestion) {
        rxManager.add(mModel.updateCustomerSecurityQuestion(customerQuestion, new HttpResultCallback<BaseResponse>() {
            @Override
            public void onResultSuccess(BaseResponse baseResponse) {
                // A delivered response is not enough: only code "200" counts as success. Any
                // other, say "500", sends the response's msg to onUpdateSecurityQuestionFailed,
                // the same callback used for transport errors.
                if (baseResponse.getCode().equals("200")) {
                    mView.onUpdateSecurityQuestionSuccess();
                } else {
                    mView.onUpdateSecurityQuestionFailed(baseResponse.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onUpdateSecurityQuestionFailed(errMsg);
            }

            // UpdateQuestionModel never calls this, so it is left empty.
            @Override
            public void onResultEmpty() {

            }
        }));
    }

}

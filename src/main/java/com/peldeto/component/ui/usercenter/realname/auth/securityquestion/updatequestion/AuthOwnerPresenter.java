/*
 * Connects AuthOwnerActivity to AuthOwnerModel: each public method starts a model call, passes its
 * Subscription to rxManager, and routes the outcome to the matching AuthOwnerView success or
 * failure callback. The empty-result case is left without handling.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import com.peldeto.component.bean.usercenter.realname.SecurityRandomCodeBean;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

public class AuthOwnerPresenter extends BasePresenter<AuthOwnerView, AuthOwnerModel> {
    @Override
    protected AuthOwnerModel createModel() {
        return new AuthOwnerModel();
    }

    public AuthOwnerPresenter() {
    }

    /**
     * 获取修改安全问题的验证码
     *
     * @param randomCodeBean
     */
    public void getModifySecurityRandomCode(RandomCodeBean randomCodeBean) {
        // The code request's result string goes to onGetRandomCodeSuccess, and its error message
        // to onGetRandomCodeFailed.
        rxManager.add(mModel.getModifySecurityRandomCode(randomCodeBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String result) {
                mView.onGetRandomCodeSuccess(result);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onGetRandomCodeFailed(errMsg);
            }

            // AuthOwnerModel never calls this, so it stays empty.
            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void verifyModifySecurityRandomCode(SecurityRandomCodeBean securityRandomCodeBean) {
        // A successful verification delivers the request id, the string the activity forwards to
        // the question-update screen.
        rxManager.add(mModel.verifyModifySecurityRandomCode(securityRandomCodeBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String result) {
                mView.onVerifyModifySecurityRandomCodeSuccess(result);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onVerifyModifySecurityRandomCodeFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
}

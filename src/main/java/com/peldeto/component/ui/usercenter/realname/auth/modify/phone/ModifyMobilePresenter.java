/*
 * Connects ModifyMobileActivity to ModifyMobileModel. Each method starts a request, adds the
 * returned Subscription to rxManager so it is tracked with the presenter's other subscriptions,
 * and maps the callback outcomes onto ModifyMobileView methods.
 */
package com.peldeto.component.ui.usercenter.realname.auth.modify.phone;

import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

public class ModifyMobilePresenter extends BasePresenter<ModifyMobileView, ModifyMobileModel> {

    @Override
    protected ModifyMobileModel createModel() {
        return new ModifyMobileModel();
    }

    public void getModifyMobileRandomCode(RandomCodeBean randomCode) {
        rxManager.add(
                mModel.getModifyMobileRandomCode(randomCode, new HttpResultCallback<String>() {
                    @Override
                    public void onResultSuccess(String data) {
                        // The result string is passed on, though the activity only hides its
                        // loading indicator.
                        mView.onGetRandomCodeSuccess(data);
                    }

                    @Override
                    public void onResultFailed(String errMessage) {
                        mView.onGetRandomCodeFailed(errMessage);
                    }

                    @Override
                    public void onResultEmpty() {

                    }
                })
        );
    }

    public void verifyModifyRandomCode(RandomCodeBean randomCode) {
        rxManager.add(
                mModel.verifyModifyRandomCode(randomCode, new HttpResultCallback<String>() {
                    @Override
                    public void onResultSuccess(String data) {
                        // The response data is dropped, and only the fact of success reaches the
                        // view.
                        mView.onVerifyMobileSuccess();
                    }

                    @Override
                    public void onResultFailed(String errMessage) {
                        mView.onVerifyMobileFailed(errMessage);
                    }

                    @Override
                    public void onResultEmpty() {

                    }
                })
        );
    }
}

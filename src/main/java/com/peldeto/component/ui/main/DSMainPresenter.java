/*
 * Connects the view to DSMainModel: login hands the model a callback that forwards data to
 * mView.onLoginSuccess and turns any failure into mView.onLoginFailed, dropping the error text.
 */
package com.peldeto.component.ui.main;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class DSMainPresenter extends BasePresenter<DSMainView, DSMainModel> {

    @Override
    protected DSMainModel createModel() {
        return new DSMainModel();
    }

    public void login() {
        Subscription subscription = mModel.login(new HttpResultCallback<LoginResponseBean>() {
            @Override
            public void onResultSuccess(LoginResponseBean data) {
                mView.onLoginSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onLoginFailed();
            }

            // Left empty, so an empty result reaches neither view method.
            @Override
            public void onResultEmpty() {

            }
        });
        // The subscription is kept in the inherited rxManager rather than dropped.
        rxManager.add(subscription);
    }
}

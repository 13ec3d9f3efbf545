/*
 * Presenter that passes each view action to the model and each model result back to the view.
 * Every call's Subscription goes into rxManager so the base presenter can track it. Success and
 * failure each map to one view callback.
 */
package com.peldeto.component.ui.usercenter.realname.additional.secondhand;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class AddtionalSecondHandLicensePresenter extends BasePresenter<AddtionalSecondHandLicenseView, AddtionalSecondHandLicenseModel> {

    @Override
    protected AddtionalSecondHandLicenseModel createModel() {
        return new AddtionalSecondHandLicenseModel();
    }

    public void additionalRecordingSecondHandLicense(CustomerRnrInfo customerRnrInfo) {
        Subscription subscription = mModel.additionalRecordingSecondHandLicense(customerRnrInfo, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String response) {
                mView.additionalRecordingSecondHandLicenseSuccess();
            }

            @Override
            public void onResultFailed(String message) {
                mView.additionalRecordingSecondHandLicenseFailed(message);
            }

            @Override
            public void onResultEmpty() {
            }
        });
        // The subscription is added after the request has been subscribed, so it is tracked for
        // its whole life.
        rxManager.add(subscription);
    }

    public void cancelActivate(String vin) {
        Subscription subscription = mModel.cancelActivate(vin, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String response) {
                mView.cancelActivateSuccess();
            }

            @Override
            public void onResultFailed(String message) {
                mView.cancelActivateFailed(message);

            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}

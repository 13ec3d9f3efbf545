/*
 * Connects the two activities to the model. Each public method calls the model with a callback
 * that turns the HTTP result into the matching view method, then keeps the returned Subscription
 * in rxManager with the presenter's other subscriptions.
 */
package com.peldeto.component.ui.usercenter.realname.additional.license;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class AddtionalLicenseAndInvoicePresenter extends BasePresenter<AddtionalLicenseAndInvoiceView, AddtionalLicenseAndInvoiceModel> {

    @Override
    protected AddtionalLicenseAndInvoiceModel createModel() {
        return new AddtionalLicenseAndInvoiceModel();
    }

    /**
     * Success ignores the returned String and only signals the view; an empty result calls no view
     * method.
     */
    public void additionalRecordingInvoice(CustomerRnrInfo customerRnrInfo) {


        Subscription subscription = mModel.additionalRecordingInvoice(customerRnrInfo, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.additionalRecordingInvoiceSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.additionalRecordingInvoiceFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * Same pattern for cancellation keyed by VIN; success and failure map to the cancel callbacks,
     * and an empty result calls neither.
     */
    public void cancelActivate(String vin) {
        Subscription subscription = mModel.cancelActivate(vin, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.cancelActivateSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.cancelActivateFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

}

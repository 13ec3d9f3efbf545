/*
 * Drives IAdditionalView from AdditionalModel. Each public method starts one request, adds its
 * Subscription to rxManager, and reports the outcome to the view. Both submit paths share
 * onAdditionalSuccess and onAdditionalFailed, so the callback alone does not tell the view which
 * submission finished. cancelActivate has its own pair of callbacks and drops the reply string.
 * Empty results are ignored in all three requests.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class AdditionalPresenter extends BasePresenter<IAdditionalView, AdditionalModel> {
    @Override
    protected AdditionalModel createModel() {
        return new AdditionalModel();
    }

    /**
     * Second-hand license submission; the server's reply string reaches the view unchanged.
     */
    public void additionalRecordingSecondHandLicense(CustomerRnrInfo customerRnrInfo) {
        Subscription subscription = mModel.additionalRecordingSecondHandLicense(customerRnrInfo, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                 mView.onAdditionalSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                 mView.onAdditionalFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

    /**
     * General real-name supplementary submission, reported through the same success and failure
     * callbacks as the second-hand path.
     */
    public void realNameInfoAdditionalRecording(CustomerRnrInfo customerRnrInfo){
        Subscription subscription = mModel.additionalRecordingRnr(customerRnrInfo, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onAdditionalSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onAdditionalFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

    public void cancelActivate(String vin){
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

/*
 * Connects IUploadDataView to UploadDataModel. Each method starts a model request, registers the
 * returned Subscription with rxManager, and turns callbacks into view calls. The plain customer
 * upload passes success data straight through, while the used-car request checks the response code
 * itself.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.util.Log;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

/**
 * 描 述   上传信息
 */
public class UploadDataPresenter extends BasePresenter<IUploadDataView, UploadDataModel> {
    @Override
    protected UploadDataModel createModel() {
        return new UploadDataModel();
    }

    /**
     * 上传客户信息
     */
    public void uploadCustomerInfo(CustomerRnrInfo customerRnrInfo) {
        // The Subscription is kept in rxManager together with the presenter's other subscriptions.
        rxManager.add(mModel.uploadCustomerInfo(customerRnrInfo, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                Log.d("test", "data-->" + data);
                mView.onUploadDataSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onUploadDataFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }


    /**
     * 新增二手车客户基本认证信息
     */
    public void addSecondHandCustomerInfo(CustomerRnrInfo customerRnrInfo) {

        Subscription subscription = mModel.addSecondHandCustomerInfo(customerRnrInfo, new HttpResultCallback<BaseResponse>() {
            @Override
            public void onResultSuccess(BaseResponse data) {
                // Only code "200" counts as success. Any other code, such as "500", calls
                // onUploadDataFailed with the server message, so a completed request is not
                // necessarily an accepted one.
                if (("200").equals(data.getCode())) {
                    mView.onUploadDataSuccess(data.getMsg());
                } else {
                    mView.onUploadDataFailed(data.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                // Request-level errors go to BaseView.showError rather than onUploadDataFailed.
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

}

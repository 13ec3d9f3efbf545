/*
 * Connects UpdateCarInfoView to UpdateCarInfoModel. Each method starts a model request, turns the
 * callback into a view call, and registers the returned Subscription with rxManager from
 * BasePresenter. Query results go to showCarInfo, and query or update failures go to showError.
 */
package com.peldeto.component.ui.updatecarinfo;

import android.content.Context;

import com.peldeto.component.bean.usercenter.bindcar.BindCarInfoBean;
import com.peldeto.component.bean.usercenter.carinfo.UpdateCarInfoBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import java.util.Map;

import rx.Subscription;

public class UpdateCarInfoPresenter extends BasePresenter<UpdateCarInfoView, UpdateCarInfoModel> {

    @Override
    protected UpdateCarInfoModel createModel() {
        return new UpdateCarInfoModel();
    }

    public void queryCarInfo(String vin) {
        Subscription subscription = mModel.queryCarInfo(vin, new HttpResultCallback<BindCarInfoBean>() {
            @Override
            public void onResultSuccess(BindCarInfoBean data) {
                mView.showCarInfo(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Registering the subscription keeps it with the presenter's rxManager rather than
        // discarding the handle.
        rxManager.add(subscription);
    }

    public void updateCarInfo(Context context, UpdateCarInfoBean updateCarInfoBean) {
        Subscription subscription = mModel.updateCarInfo(context, updateCarInfoBean, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean result) {
                // Only a true result notifies the view; false is ignored without any message.
                if (result) {
                    mView.updateCarInfoSuccess();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

    /**
     * 解绑车辆
     */
    public void unbindCar(Context context, Map<String, String> vin) {
        // Unbind failures are ignored here, so the view hears only about a successful unbind.
        Subscription subscription = mModel.unbindCar(context, vin, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean result) {
                if (result) {
                    mView.unbindCarSuccess();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

}

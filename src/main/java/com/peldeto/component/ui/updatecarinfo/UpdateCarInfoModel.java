/*
 * Wraps three user-center HTTP calls as Rx subscriptions: query car info by VIN, update it, and
 * unbind the car. Each call builds the service from BaseHttpRequest and applies the shared
 * RxUtil.apply() transformer. It then forwards CommonSubscriber's onError and onSuccess to the
 * given HttpResultCallback and returns the Subscription so the caller can track it. onResultEmpty
 * is never called from this class, and the callback is used without a null check, so callers must
 * supply one.
 */
package com.peldeto.component.ui.updatecarinfo;

import android.content.Context;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.bindcar.BindCarInfoBean;
import com.peldeto.component.bean.usercenter.carinfo.UpdateCarInfoBean;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.Map;

import rx.Subscription;

public class UpdateCarInfoModel extends BaseModel {

    /**
     * No LoadingDialog is passed here, unlike the update and unbind calls.
     */
    public Subscription queryCarInfo(String vin, final HttpResultCallback<BindCarInfoBean> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).queryCarInfo(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<BindCarInfoBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BindCarInfoBean data) {
                        callback.onResultSuccess(data);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }


    /**
     * The context is used only to create the LoadingDialog handed to CommonSubscriber.
     */
    public Subscription updateCarInfo(Context context, UpdateCarInfoBean updateCarInfoBean,
                                      final HttpResultCallback<Boolean> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).updateCarInfo(updateCarInfoBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<Boolean>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean result) {
                        callback.onResultSuccess(result);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * The map is passed to the service's unbindCar unchanged; its keys are built by the caller.
     */
    public Subscription unbindCar(Context context, Map<String, String> vin,
                                  final HttpResultCallback<Boolean> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).unbindCar(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<Boolean>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean result) {
                        callback.onResultSuccess(result);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

/*
 * Sends the two WiFi requests, query and change, through the VelSerivce API from BaseHttpRequest.
 * Each applies RxUtil.apply() and passes the outcome to an HttpResultCallback. Both methods return
 * the Subscription, so the caller can keep track of the request.
 */
package com.peldeto.component.ui.lovecar.wifimanage;

import android.content.Context;

import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.velservice.wifimanage.WifiChangeBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryResultBean;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class WifiManageModel extends BaseModel {

    /**
     * 查询WiFi密码
     */
    public Subscription queryWifiPassword(WifiQueryBean wifiQueryBean, HttpResultCallback<WifiQueryResultBean> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryWifiPassword(wifiQueryBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<WifiQueryResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The subscriber's error message is passed on unchanged.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(WifiQueryResultBean wifiQueryResultBean) {
                        // A null body calls neither onResultSuccess nor onResultFailed, so the
                        // caller hears nothing.
                        if (wifiQueryResultBean != null) {
                            callback.onResultSuccess(wifiQueryResultBean);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 修改wifi密码
     */
    public Subscription setWifiPassword(Context context,WifiChangeBean wifiChangeBean, HttpResultCallback<Boolean> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(VelSerivce.class)
                .setWifiPassword(wifiChangeBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<Boolean>(new LoadingDialog((context))) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean statusBean) {
                        // The Boolean is passed on as received, even when it is null or false; the
                        // presenter decides what counts as success.
                        callback.onResultSuccess(statusBean);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

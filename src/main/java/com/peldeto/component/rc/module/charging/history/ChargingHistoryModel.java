/*
 * Fetches the charging history for a VIN through RemoteControlApi and forwards the result to a
 * HttpResultCallback, returning the Subscription so the caller can manage it.
 */
package com.peldeto.component.rc.module.charging.history;

import android.content.Context;

import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.rc.api.RemoteControlApi;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;

import rx.Subscription;

/**
 * 充电历史Model
 **/
public class ChargingHistoryModel extends BaseModel {

    public Subscription queryChargingHistory(Context context, String vin, HttpResultCallback<ChargingHistoryInfo> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).queryChargingHistory(vin)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<ChargingHistoryInfo>(new LoadingDialog(context)){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ChargingHistoryInfo chargingHistoryInfo) {
                        callback.onResultSuccess(chargingHistoryInfo);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

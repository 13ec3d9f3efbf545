/*
 * Loads the charging history for the stored vehicle and relays success or failure to
 * ChargingHistoryView, adding the request's Subscription to rxManager.
 */
package com.peldeto.component.rc.module.charging.history;

import android.content.Context;

import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;

/**
 * 充电历史Presenter
 **/
public class ChargingHistoryPresenter extends BasePresenter<ChargingHistoryView, ChargingHistoryModel> {
    @Override
    protected ChargingHistoryModel createModel() {
        return new ChargingHistoryModel();
    }

    public void queryChargingHistory(Context context) {
        // The VIN is read from SPUtils under the key "vin" and sent as stored.
        String vin = SPUtils.getInstance().getString("vin");
        rxManager.add(mModel.queryChargingHistory(context,vin,new HttpResultCallback<ChargingHistoryInfo>(){

            @Override
            public void onResultSuccess(ChargingHistoryInfo data) {
                mView.onGetChargingHistorySuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onGetChargingHistoryFailed(errMsg);
            }

            // An empty result reaches no view callback.
            @Override
            public void onResultEmpty() {

            }
        }));
    }
}

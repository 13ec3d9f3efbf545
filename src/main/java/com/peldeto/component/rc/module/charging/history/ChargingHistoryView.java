/*
 * Callbacks through which the history presenter delivers the loaded ChargingHistoryInfo or an
 * error message to the screen.
 */
package com.peldeto.component.rc.module.charging.history;

import com.peldeto.component.library.basemvp.BaseView;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;

/**
 * 充电历史View
 **/
public interface ChargingHistoryView  extends BaseView {
    void onGetChargingHistorySuccess(ChargingHistoryInfo chargingHistoryInfo);
    void onGetChargingHistoryFailed(String errMsg);
}

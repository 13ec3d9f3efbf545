/*
 * Callbacks the charging presenter uses to report the snapshot state, the charging outcome, the
 * PIN check result and the end of polling to the screen.
 */
package com.peldeto.component.rc.module.charging;

import com.peldeto.component.library.basemvp.BaseView;
import com.peldeto.component.rc.bean.VelStateInfo;

public interface ChargingManagerView extends BaseView {
    void onGetChargingState(VelStateInfo velStateInfo);

    void onChargingSuccess();

    void onChargingFailed(String errMsg);

    void onPinCodeCheckSuccess();

    void onPinCodeCheckFailed();

    void cancleProgress();
}

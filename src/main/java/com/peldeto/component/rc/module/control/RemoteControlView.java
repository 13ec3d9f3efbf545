/*
 * Callbacks the presenter uses to push vehicle state, command outcomes, loop timeout, PIN check
 * results and the charging follow-up to the screen.
 */
package com.peldeto.component.rc.module.control;

import com.peldeto.component.library.basemvp.BaseView;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.VelStateInfo;

public interface RemoteControlView extends BaseView {
    void setVelStatus(VelStateInfo velStateInfo);
    void rcSuccess();
    void rcFail(String msg);
    void cancelProgress();
    void onPinCodeCheckSuccess();
    void onPinCodeCheckFailed();
    void delayAwakening(ChargingParam chargingParam);
}

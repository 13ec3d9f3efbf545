/*
 * Callbacks through which appointment, vehicle air-state and PIN-check results reach a screen;
 * RcConditionerSettingActivity implements them, leaving several empty.
 */
package com.peldeto.component.rc.module.air;

import com.peldeto.component.library.basemvp.BaseView;
import com.peldeto.component.rc.bean.VelStateInfo;

public interface RcConditionerView extends BaseView {
    void addAppointmentSuccess();
    void deleteAppointmentSuccess();
    void updateAppointmentSuccess();
    void queryAppointmentSuccess(VelStateInfo velStateInfo);
    void queryVehicleAirStateSuccess();
    void queryVehicleAirStateFailed(String errMsg);
    void cancleProgress();
    void onPinCodeCheckSuccess();
    void onPinCodeCheckFailed();
}

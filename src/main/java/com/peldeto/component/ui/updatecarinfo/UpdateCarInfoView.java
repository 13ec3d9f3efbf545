/*
 * Callbacks a view implements to receive a BindCarInfoBean and to hear that an update or an unbind
 * succeeded.
 */
package com.peldeto.component.ui.updatecarinfo;

import com.peldeto.component.bean.usercenter.bindcar.BindCarInfoBean;
import com.peldeto.component.library.basemvp.BaseView;

public interface UpdateCarInfoView extends BaseView {
    void showCarInfo(BindCarInfoBean response);

    void updateCarInfoSuccess();

    void unbindCarSuccess();
}

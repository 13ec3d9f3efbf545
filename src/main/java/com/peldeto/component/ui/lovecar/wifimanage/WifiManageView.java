/*
 * The two callbacks the presenter uses to send WiFi query and change results.
 */
package com.peldeto.component.ui.lovecar.wifimanage;

import com.peldeto.component.bean.velservice.wifimanage.WifiQueryResultBean;
import com.peldeto.component.library.basemvp.BaseView;

public interface WifiManageView extends BaseView {
    void setWifiSuccess();
    void onGetWifiInfo(WifiQueryResultBean data);
}

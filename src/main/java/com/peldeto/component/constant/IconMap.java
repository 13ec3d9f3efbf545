/*
 * Maps service code strings to menu icon entries in two steps. ServiceCode.getServiceCode first
 * turns the string into an enum key, and the static HashMap then gives the matching IconMenuBean.
 */
package com.peldeto.component.constant;

import java.util.HashMap;

public class IconMap {

    public static HashMap<ServiceCode, IconMenuBean> iconMap = new HashMap<ServiceCode, IconMenuBean>(){{
        put(ServiceCode.WIFI_MANAGE, IconMenuBean.WIFI_MANAGE);
        put(ServiceCode.STOLEN_ATTENTION, IconMenuBean.STOLEN_ATTENTION);
        put(ServiceCode.MAP_UPDATE, IconMenuBean.MAP_UPDATE);
        put(ServiceCode.ONE_BUTTON_CALL, IconMenuBean.ONE_BUTTON_CALL);
        put(ServiceCode.VEHINFO, IconMenuBean.VEHINFO);
        put(ServiceCode.RC_SERVICE, IconMenuBean.RC_SERVICE);
    }};

    /**
     * Returns null when the string cannot be resolved to a ServiceCode, and also when the resolved
     * code has no entry in the map.
     */
    public static IconMenuBean getIconMenu(String serviceCode) {
        ServiceCode mServiceCode = ServiceCode.getServiceCode(serviceCode);
        if (mServiceCode == null) {
            return null;
        }
        return iconMap.get(mServiceCode);
    }
}

package com.peldeto.component.bean.velservice.wifimanage;

/**
 * The car's Wi-Fi hotspot: name, password and whether it is activated ("1").
 */
public class WifiQueryResultBean {
    private String wifiSsid;
    private String wifiPassword;
    /**
     * A string rather than a boolean; per the class doc, "1" marks an activated hotspot.
     */
    private String actived;

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getActived() {
        return actived;
    }
}

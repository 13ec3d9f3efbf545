package com.peldeto.component.bean.velservice.wifimanage;

/**
 * Body of setWifi: the car and the hotspot's name and new password.
 */
public class WifiChangeBean {
    private String vin;
    private String wifiSsid;
    private String wifiPassword;

    /**
     * The three values are set once here; there are no getters or setters.
     */
    public WifiChangeBean(String vin, String wifiSsid, String wifiPassword) {
        this.vin = vin;
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
    }
}

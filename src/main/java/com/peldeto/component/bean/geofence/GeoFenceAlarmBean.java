package com.peldeto.component.bean.geofence;

/**
 * One alarm of a geofence: where and when the car crossed it; status is "IN" or "OUT" (any case),
 * coordinates are numeric strings.
 */
public class GeoFenceAlarmBean {
    private String address;
    private String collectTime;
    /**
     * These are strings, not doubles. Double.parseDouble throws on null and on "", so check before
     * parsing.
     */
    private String latitude;
    private String longitude;
    private String status;

    public String getAddress() {
        return address;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }
}

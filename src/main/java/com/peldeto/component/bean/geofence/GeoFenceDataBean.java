/*
 * Plain holder for one geofence record tied to a vin, with most values kept as raw strings. The
 * type, the gpsList text, the radius and the notice flag are not parsed or validated here.
 * validFlag is the only int and reads 0 when it was never set. Unlike GeoFenceBean it has no
 * Parcelable support and no LatLng, and this class does not turn gpsList or radius into numbers.
 */
package com.peldeto.component.bean.geofence;

public class GeoFenceDataBean {
    /**
     * 地理围栏id
     */
    private String geofenceId;
    /**
     * 地理围栏名称
     */
    private String geofenceName;
    /**
     * 车架号
     */
    private String vin;
    /**
     * 围栏类型
     */
    private String geofenceType;
    /**
     * 围栏范围
     */
    private String gpsList;
    /**
     * 半径
     */
    private String radius;
    /**
     * 是否推送通知
     */
    private String noticeFlag;
    /**
     * 是否生效
     */
    private int validFlag;
    /**
     * 生效时间
     */
    private String activeDays;

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getGeofenceType() {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public String getGpsList() {
        return gpsList;
    }

    public void setGpsList(String gpsList) {
        this.gpsList = gpsList;
    }

    public String getRadius() {
        return radius;
    }

    /**
     * Radius is stored as text, so a non-numeric value is accepted without error.
     */
    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public int getValidFlag() {
        return validFlag;
    }

    /**
     * validFlag is stored as given, and no range of values is enforced.
     */
    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public void setActiveDays(String activeDays) {
        this.activeDays = activeDays;
    }

}

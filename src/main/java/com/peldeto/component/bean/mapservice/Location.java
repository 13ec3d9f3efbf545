/*
 * Mutable holder of the phone's position, with latitude and longitude as doubles in degrees and
 * address, province and city as strings, each with a getter and a setter.
 */
package com.peldeto.component.bean.mapservice;

/**
 * The phone's own position, copied from an AMapLocation by MapUtil.
 */
public class Location {
    /**
     * These are primitive doubles, so an object that was never filled reads as 0.0, 0.0 rather
     * than null, and these fields alone cannot tell it apart from a real point there.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String province;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

/*
 * Holds a car position in decimal degrees with its address and city; latitude and longitude can be
 * read and changed, city can only be read, and address is set only through the four-argument
 * constructor.
 */
package com.peldeto.component.bean.mapservice;

/**
 * Last known car position, cached as JSON under the "view_car_location" key.
 */
public class CarLocationBean {
    private double latitude;
    private double longitude;
    private String address;
    private String city;

    /**
     * Leaves both coordinates at 0.0 and both strings null until they are set.
     */
    public CarLocationBean() {
    }

    public CarLocationBean(double latitude, double longitude, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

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

    public String getCity() {
        return city;
    }
}

/*
 * This request body can only be written: each field has a setter but no getter, so its values
 * leave the object only when it is serialized, and the destination coordinates are carried as
 * strings, not doubles.
 */
package com.peldeto.component.bean.mapservice;

/**
 * Body of pushPoiService: a destination sent to the car.
 */
public class PushPoiBean {
    /**
     * The VIN of the car that receives the destination; like every field here, it stays null until
     * set.
     */
    private String vin;
    private String destinationPoiName;
    private String address;
    private String tel;
    private String destinationLatitude;
    private String destinationLongitude;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setDestinationPoiName(String destinationPoiName) {
        this.destinationPoiName = destinationPoiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }
}

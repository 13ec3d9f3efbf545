/*
 * This request body is filled field by field through setters and has no getters, so its values are
 * read only when it is serialized.
 */
package com.peldeto.component.bean.mapservice.poifavorite;

/**
 * Body of addPoiFavoritesService; all values are strings, coordinates included.
 */
public class AddPoiFavoriteBean {
    private String vin;
    private String poiName;
    private String address;
    private String tel;
    /**
     * The POI's own id, the same cpId value that CheckIsFavoriteBean sends to look the favourite
     * up.
     */
    private String cpId;
    /**
     * Longitude is declared before latitude, and any field left unset stays null.
     */
    private String longitude;
    private String latitude;
    private String poiType;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }
}

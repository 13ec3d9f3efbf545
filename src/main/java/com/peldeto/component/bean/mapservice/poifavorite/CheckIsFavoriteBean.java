package com.peldeto.component.bean.mapservice.poifavorite;

/**
 * Body of checkPOICollected: the POI id (cpId) and the car's VIN.
 */
public class CheckIsFavoriteBean {
    private String cpId;
    private String vin;

    /**
     * No getters: the values leave only when the body is serialised.
     */
    public CheckIsFavoriteBean(String cpId, String vin) {
        this.cpId = cpId;
        this.vin = vin;
    }
}

/*
 * Carries a geofence type number over the event bus so that subscribers can switch the map's mode.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

public class GeoFenceEvent {
    private int geoTye;
    public int getGeoTye() {
        return geoTye;
    }

    public void setGeoTye(int geoTye) {
        this.geoTye = geoTye;
    }

    public GeoFenceEvent(int geoTye){
        this.geoTye = geoTye;
    }
}

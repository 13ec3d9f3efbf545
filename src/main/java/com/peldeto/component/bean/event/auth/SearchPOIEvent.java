/*
 * Event wrapping one PoiAndKey passed at construction; the reference is stored as given, can be
 * replaced through the setter, and null is accepted in both places.
 */
package com.peldeto.component.bean.event.auth;

import com.peldeto.component.bean.mapservice.PoiAndKey;

public class SearchPOIEvent {
    private PoiAndKey poiAndKey;

    public SearchPOIEvent(PoiAndKey poiAndKey) {
        this.poiAndKey = poiAndKey;
    }

    public PoiAndKey getPoiAndKey() {
        return poiAndKey;
    }

    public void setPoiAndKey(PoiAndKey poiAndKey) {
        this.poiAndKey = poiAndKey;
    }
}

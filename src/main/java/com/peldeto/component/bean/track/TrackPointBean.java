package com.peldeto.component.bean.track;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * A trip's points made map-ready, with the bounds that hold them and the start and end markers.
 */
public class TrackPointBean {
    private ArrayList<LatLng> latLngs;
    /**
     * Built apart from latLngs; keep the two in step when either changes.
     */
    private LatLngBounds latLngBounds;

    /**
     * Both references are stored as given, not copied, so later changes to the list show here.
     */
    public TrackPointBean(ArrayList<LatLng> latLngs, LatLngBounds latLngBounds) {
        this.latLngs = latLngs;
        this.latLngBounds = latLngBounds;
    }

    public ArrayList<LatLng> getLatLngs() {
        return latLngs;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }
}

/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options, OverlayHost host) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.overlayChanged();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        host.removeOverlay(this);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}

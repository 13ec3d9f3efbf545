package com.peldeto.component.ui.dstravelmap.geofence;

/**
 * Posted once the fixed geofence circle over the map is laid out: its left and top offsets in its
 * parent and its side, in pixels.
 */
public class GeoFenceCircleCompleteEvent {
    private int leftMargin;
    private int topMargin;
    private int width;

    /**
     * Centre in the parent is (leftMargin + width / 2, topMargin + width / 2); e.g. 100, 200, 300
     * gives (250, 350).
     */
    public GeoFenceCircleCompleteEvent(int leftMargin, int topMargin, int width) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.width = width;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getWidth() {
        return width;
    }
}

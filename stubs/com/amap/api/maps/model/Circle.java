/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps.model;

public final class Circle {
    private final OverlayHost host;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private boolean visible;

    public Circle(CircleOptions options, OverlayHost host) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
        this.visible = options.visible;
    }

    public void remove() {
        host.removeOverlay(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Metres on the ground. */
    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}

/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Spherical Mercator over 256-pixel tiles: at zoom z the world is 256 * 2^z pixels wide, and the camera
 * target sits at the centre of the view. Always reflects the map's current camera and size.
 */
public final class Projection {
    static final double EARTH_RADIUS = 6378137.0;
    private static final double MAX_LAT = 85.05112878;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double worldPx(double zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double mx(double lon) {
        return (lon + 180.0) / 360.0;
    }

    static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lon(double mx) {
        return mx * 360.0 - 180.0;
    }

    static double lat(double my) {
        return 90.0 - 360.0 * Math.atan(Math.exp((my - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    /** Metres per pixel at a latitude and zoom. */
    static double metersPerPixel(double latitude, double zoom) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / worldPx(zoom);
    }

    /** Screen position (float) of a point under a camera, for a view of w x h. */
    static double[] toScreen(CameraPosition cam, int w, int h, LatLng p) {
        double world = worldPx(cam.zoom);
        double x = (mx(p.longitude) - mx(cam.target.longitude)) * world + w / 2.0;
        double y = (my(p.latitude) - my(cam.target.latitude)) * world + h / 2.0;
        return new double[]{x, y};
    }

    static LatLng fromScreen(CameraPosition cam, int w, int h, double x, double y) {
        double world = worldPx(cam.zoom);
        double px = mx(cam.target.longitude) + (x - w / 2.0) / world;
        double py = my(cam.target.latitude) + (y - h / 2.0) / world;
        return new LatLng(lat(py), lon(px));
    }

    /** The camera that fits bounds inside the view less the given paddings. */
    static CameraPosition fit(AMap map, LatLngBounds b, int left, int right, int top, int bottom) {
        int w = map.viewWidth(), h = map.viewHeight();
        double availW = Math.max(1, w - left - right);
        double availH = Math.max(1, h - top - bottom);
        double dx = Math.abs(mx(b.northeast.longitude) - mx(b.southwest.longitude));
        double dy = Math.abs(my(b.southwest.latitude) - my(b.northeast.latitude));
        double zoom;
        if (dx == 0 && dy == 0) {
            zoom = map.getMaxZoomLevel();
        } else {
            double scale = Math.min(dx == 0 ? Double.MAX_VALUE : availW / dx, dy == 0 ? Double.MAX_VALUE : availH / dy);
            zoom = Math.log(scale / 256.0) / Math.log(2);
        }
        zoom = map.clampZoom((float) zoom);
        double world = worldPx(zoom);
        double cx = (mx(b.northeast.longitude) + mx(b.southwest.longitude)) / 2;
        double cy = (my(b.southwest.latitude) + my(b.northeast.latitude)) / 2;
        // the bounds' centre lies at the centre of the padded rectangle, so shift the target by its offset
        double tx = cx - ((left + availW / 2) - w / 2.0) / world;
        double ty = cy - ((top + availH / 2) - h / 2.0) / world;
        return new CameraPosition(new LatLng(lat(ty), lon(tx)), (float) zoom, 0, 0);
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] s = toScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), latLng);
        return new Point((int) Math.round(s[0]), (int) Math.round(s[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        CameraPosition cam = map.getCameraPosition();
        int w = map.viewWidth(), h = map.viewHeight();
        LatLng nearLeft = fromScreen(cam, w, h, 0, h);
        LatLng nearRight = fromScreen(cam, w, h, w, h);
        LatLng farLeft = fromScreen(cam, w, h, 0, 0);
        LatLng farRight = fromScreen(cam, w, h, w, 0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}

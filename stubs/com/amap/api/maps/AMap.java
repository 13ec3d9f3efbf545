/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

/**
 * The map held by a MapView: camera, overlays, my-location layer and listeners. Camera listeners and
 * callbacks are called later on the main looper, as a rendered map would.
 */
public final class AMap implements OverlayHost {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private float maxZoom = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildings = true;
    private boolean mapText = true;
    private boolean traffic;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnPOIClickListener poiClickListener;
    private OnMarkerClickListener markerClickListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    // ---- display ----

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void showBuildings(boolean show) {
        // The flag is stored, but draw never reads it, so the drawn map looks the same either way,
        // unlike AMap, which shows or hides buildings.
        buildings = show;
    }

    public void showMapText(boolean show) {
        mapText = show;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        // draw never reads traffic, so no traffic layer appears, unlike AMap. Only the flag
        // returned by isTrafficEnabled changes.
        traffic = enabled;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (camera.zoom > maxZoom) {
            setCamera(new CameraPosition(camera.target, maxZoom, 0, 0));
        }
    }

    float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(maxZoom, zoom));
    }

    /** Metres on the ground per screen pixel at the camera target. */
    public float getScalePerPixel() {
        return (float) Projection.metersPerPixel(camera.target.latitude, camera.zoom);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(this));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        // The camera jumps to its end at once and onFinish is posted to the main looper, unlike
        // AMap, which moves the camera through an animation. onCancel is never called here.
        setCamera(update.apply(this));
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    void setCamera(CameraPosition position) {
        // Tilt and bearing are always reset to 0 here, unlike AMap, which keeps a camera's tilt
        // and bearing.
        camera = new CameraPosition(position.target, clampZoom(position.zoom), 0, 0);
        view.invalidate();
        final CameraPosition now = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(now);
                    cameraChangeListener.onCameraChangeFinish(now);
                }
            }
        });
    }

    /** A drag moves the camera at once and reports onCameraChange; the end of the drag reports the finish. */
    void dragBy(float dx, float dy) {
        int w = viewWidth(), h = viewHeight();
        LatLng target = Projection.fromScreen(camera, w, h, w / 2.0 - dx, h / 2.0 - dy);
        camera = new CameraPosition(target, camera.zoom, 0, 0);
        view.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void zoomBy(float delta) {
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom + delta), 0, 0);
        view.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void gestureFinished() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    int viewWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this);
        overlays.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        overlays.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers now within the visible part of the map. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        VisibleRegion region = projection.getVisibleRegion();
        for (Object o : overlays) {
            if (o instanceof Marker && ((Marker) o).getPosition() != null
                    && region.latLngBounds.contains(((Marker) o).getPosition())) {
                list.add((Marker) o);
            }
        }
        return list;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    @Override
    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    @Override
    public void overlayChanged() {
        view.invalidate();
    }

    // ---- my location ----

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null && locationSource != source) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
        updateLocationActivation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationActivation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void updateLocationActivation() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    // ---- listeners ----

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void fireMapLoaded() {
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    /** A tap: the topmost marker under it, else a place of the map data near it. */
    void tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Object o = overlays.get(i);
            if (!(o instanceof Marker)) continue;
            Marker m = (Marker) o;
            if (!m.isVisible() || m.getPosition() == null) continue;
            Bitmap b = m.getIcon().getBitmap(view.getContext());
            double[] s = Projection.toScreen(camera, viewWidth(), viewHeight(), m.getPosition());
            float left = (float) (s[0] - b.getWidth() * m.getAnchorU());
            float top = (float) (s[1] - b.getHeight() * m.getAnchorV());
            if (x >= left && x <= left + b.getWidth() && y >= top && y <= top + b.getHeight()) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(m)) return;
                break;
            }
        }
        if (poiClickListener == null || !mapText) return;
        float slop = 24 * view.getResources().getDisplayMetrics().density;
        StandInData.Place best = null;
        double bestD = Double.MAX_VALUE;
        // POIs come from the places of StandInData, nearest within 24 dp of the tap, not from
        // AMap's own map data.
        for (StandInData.Place p : StandInData.get().places) {
            double[] s = Projection.toScreen(camera, viewWidth(), viewHeight(), new LatLng(p.lat, p.lon));
            double d = Math.hypot(s[0] - x, s[1] - y);
            if (d <= slop && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        if (best != null) {
            poiClickListener.onPOIClick(new Poi(best.name, new LatLng(best.lat, best.lon), best.id));
        }
    }

    // ---- drawing ----

    void draw(Canvas canvas) {
        int w = viewWidth(), h = viewHeight();
        float density = view.getResources().getDisplayMetrics().density;
        // Satellite mode is only a dark fill and normal mode a light one, with a grid and place
        // names over it, not the tiles or imagery AMap draws.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(60, 80, 60) : Color.rgb(242, 239, 233));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // tile grid: shows the map moving with the camera
        paint.setColor(Color.rgb(224, 220, 212));
        paint.setStrokeWidth(1);
        double world = Projection.worldPx(camera.zoom);
        double tile = world / Math.pow(2, Math.floor(camera.zoom));
        double[] origin = Projection.toScreen(camera, w, h, new LatLng(85.05112878, -180));
        for (double x = origin[0] % tile; x < w; x += tile) canvas.drawLine((float) x, 0, (float) x, h, paint);
        for (double y = origin[1] % tile; y < h; y += tile) canvas.drawLine(0, (float) y, w, (float) y, paint);
        if (mapText && camera.zoom >= 12) {
            paint.setTextSize(11 * density);
            for (StandInData.Place p : StandInData.get().places) {
                double[] s = Projection.toScreen(camera, w, h, new LatLng(p.lat, p.lon));
                if (s[0] < -50 || s[0] > w + 50 || s[1] < -20 || s[1] > h + 20) continue;
                paint.setColor(Color.rgb(120, 120, 120));
                canvas.drawCircle((float) s[0], (float) s[1], 3 * density, paint);
                paint.setColor(Color.rgb(70, 70, 70));
                canvas.drawText(p.name, (float) s[0] + 5 * density, (float) s[1] + 4 * density, paint);
            }
        }
        double mpp = Projection.metersPerPixel(camera.target.latitude, camera.zoom);
        for (Object o : new ArrayList<>(overlays)) {
            if (o instanceof Circle) {
                Circle c = (Circle) o;
                if (!c.isVisible() || c.getCenter() == null) continue;
                double[] s = Projection.toScreen(camera, w, h, c.getCenter());
                float r = (float) (c.getRadius() / mpp);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle((float) s[0], (float) s[1], r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle((float) s[0], (float) s[1], r, paint);
                paint.setStyle(Paint.Style.FILL);
            } else if (o instanceof Polyline) {
                Polyline l = (Polyline) o;
                if (l.getPoints().size() < 2) continue;
                Path path = new Path();
                boolean first = true;
                for (LatLng p : l.getPoints()) {
                    double[] s = Projection.toScreen(camera, w, h, p);
                    if (first) path.moveTo((float) s[0], (float) s[1]);
                    else path.lineTo((float) s[0], (float) s[1]);
                    first = false;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(l.getWidth());
                paint.setColor(l.getColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        for (Object o : new ArrayList<>(overlays)) {
            if (!(o instanceof Marker)) continue;
            Marker m = (Marker) o;
            if (!m.isVisible() || m.getPosition() == null) continue;
            Bitmap b = m.getIcon().getBitmap(view.getContext());
            double[] s = Projection.toScreen(camera, w, h, m.getPosition());
            canvas.drawBitmap(b, (float) (s[0] - b.getWidth() * m.getAnchorU()),
                    (float) (s[1] - b.getHeight() * m.getAnchorV()), null);
        }
        if (locationActive && myLocation != null) {
            double[] s = Projection.toScreen(camera, w, h, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            if (myLocation.getAccuracy() > 0) {
                paint.setColor(myLocationStyle.getRadiusFillColor());
                canvas.drawCircle((float) s[0], (float) s[1], (float) (myLocation.getAccuracy() / mpp), paint);
            }
            BitmapDescriptor icon = myLocationStyle.getMyLocationIcon();
            if (icon != null) {
                Bitmap b = icon.getBitmap(view.getContext());
                canvas.drawBitmap(b, (float) s[0] - b.getWidth() / 2f, (float) s[1] - b.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle((float) s[0], (float) s[1], 8 * density, paint);
                paint.setColor(Color.rgb(30, 110, 240));
                canvas.drawCircle((float) s[0], (float) s[1], 6 * density, paint);
            }
        }
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(viewWidth(), viewHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
        mapLoadedListener = null;
        cameraChangeListener = null;
        poiClickListener = null;
        markerClickListener = null;
    }

    // ---- listener types ----

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}

/*
 * Map fragment for viewing or picking a circular geofence. It reads the fence center, radius and
 * type from its arguments, and it reacts to event-bus messages that change the type, report the
 * on-screen circle overlay's size, or highlight an alarm location. The type selects one of three
 * things: the drawn fence circle, a zoom limit, or whether tapping a POI recenters the map. After
 * each camera move it recomputes the picked center and a radius in meters from the overlay margin,
 * which callers read through the getters. When the type is not 1 or 2 and the snapshot service is
 * enabled, it also fetches, stores and marks the car's location.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.VisibleRegion;
import com.peldeto.component.amap.util.AmapUtil;
import com.peldeto.component.amap.util.HomeDataHelper;
import com.peldeto.component.amap.util.MapFragment;
import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.ui.dstravelmap.geofence.info.GeofenceAlarmAdapter;
import com.peldeto.component.util.PermissionUtil;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeoFenceMapFragment extends MapFragment implements AMap.OnCameraChangeListener, HomeDataHelper.OnFindCarLocationListener {
    /**
     * Last zoom reported by a finished camera move; it starts at 16.5.
     */
    private float mZoom = 16.5f;
    /**
     * The two margins and the width come from the circle-complete event and stay 0 until it
     * arrives, which changes how the radius and zoom are computed.
     */
    private int topMargin;
    private int leftMargin;
    private int circleWidth;
    /**
     * The existing fence, taken from the arguments; mNewLatLng and mNewRadius hold the selection
     * derived from the camera instead.
     */
    private LatLng mCenterLatLng;
    private LatLng mNewLatLng;
    private double mRadius;
    private double mNewRadius;
    private Circle mCircle;
    private Marker mHighLighMarker;
    private Marker mCenterMarker;
    private Projection mCurrentProjection;

    /**
     * Center and radius in meters of the current selection, refreshed on every finished camera
     * move and first seeded in onViewCreated.
     */
    public LatLng getNewLatLng() {
        return mNewLatLng;
    }

    public double getNewRadius() {
        return mNewRadius;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice if onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            geoType = bundle.getInt("geo_type");
            mCenterLatLng = bundle.getParcelable("geo_center");
            mRadius = bundle.getDouble("geo_radius");
        }
        // Car location is only requested for types other than 1 and 2, and only when the snapshot
        // service check passes.
        if (PermissionUtil.checkServiceIsAble(mContext, ServiceCode.HOME_SNAP_SHOT.getCode())) {
            if (geoType != 1 && geoType != 2) {
                getCarLocation();
            }
        }
    }

    private void getCarLocation() {
        HomeDataHelper homeDataHelper = new HomeDataHelper(false);
        homeDataHelper.setFindCarLocationListener(this);
        homeDataHelper.getCarLocation(mContext);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGeoType(GeoFenceEvent item) {
        // Stores the new type before redrawing, so later circle-complete events branch on it.
        geoType = item.getGeoTye();
        showViewByType(item.getGeoTye());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeoFenceCircleCompleteEvent(GeoFenceCircleCompleteEvent item) {
        leftMargin = item.getLeftMargin();
        topMargin = item.getTopMargin();
        circleWidth = item.getWidth();
        // Types 3 and 4 only cap the zoom from the overlay width; other types fit the stored fence
        // into the padded overlay area.
        if (3 == geoType || 4 == geoType) {
            mAMap.setMaxZoomLevel((float) calculateZoomLevel(circleWidth));
        } else {
            zoomMapToAppropriateLevel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeoFenceAlarmHighlight(Events<GeoFenceAlarmBean> item) {
        if (GeofenceAlarmAdapter.class.getSimpleName().equals(item.getTarget())) {
            GeoFenceAlarmBean bean = item.getT();
            if (bean != null) {
                // The latitude and longitude arrive as strings and are parsed here, so non-numeric
                // text throws NumberFormatException.
                LatLng latLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
                if (mHighLighMarker != null) {
                    LatLng old = mHighLighMarker.getPosition();
                    // A highlight at the same coordinates is ignored, so the camera does not move
                    // again; a new position replaces the old marker.
                    if (latLng.latitude != old.latitude || latLng.longitude != old.longitude) {
                        mHighLighMarker.remove();
                        mHighLighMarker = null;
                        View alarmView = LayoutInflater.from(mContext).inflate(R.layout.view_geofence_alarm, null);
                        mHighLighMarker = addMarkToMap(latLng, alarmView, false);
                        mHighLighMarker.setPosition(latLng);
                        moveToPoiLocation(latLng);
                    }
                } else {
                    View alarmView = LayoutInflater.from(mContext).inflate(R.layout.view_geofence_alarm, null);
                    mHighLighMarker = addMarkToMap(latLng, alarmView, false);
                    mHighLighMarker.setPosition(latLng);
                    moveToPoiLocation(latLng);
                }
            }
        }
    }

    public void clearHighLightMarker() {
        if (mHighLighMarker != null) {
            mHighLighMarker.remove();
            mHighLighMarker = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAMap.setOnCameraChangeListener(this);
        // The projection is captured once here, and calculateRadius uses this stored instance.
        mCurrentProjection = mAMap.getProjection();
        CameraPosition newCameraPosition = mAMap.getCameraPosition();
        // Seeds the selection from the initial camera so the getters return values before the user
        // moves the map.
        mNewLatLng = newCameraPosition.target;
        mNewRadius = calculateRadius();
        showViewByType(geoType);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each finished pan or zoom becomes the new picked center and radius.
        mNewLatLng = cameraPosition.target;
        mZoom = cameraPosition.zoom;
        mNewRadius = calculateRadius();
    }

    /**
     * 计算半径
     */
    private double calculateRadius() {
        // Returns 0 when no projection has been stored yet, for example before onViewCreated.
        if (mCurrentProjection == null) {
            return 0;
        }
        VisibleRegion region = mCurrentProjection.getVisibleRegion();
        Point farRigthPoint = mCurrentProjection.toScreenLocation(region.farRight);
        Point nearLeftPoint = mCurrentProjection.toScreenLocation(region.nearLeft);
        // farRight.x is the screen width and nearLeft.y the height, so halving them gives the
        // screen center in pixels.
        Point centerPoint = new Point(farRigthPoint.x / 2, nearLeftPoint.y / 2);
        LatLng leftLatLng, centerPointLatLng;
        // The radius is the ground distance from the center to a point leftMargin pixels in from
        // the left edge at the same height. For example, with a 1080px width and a 140px margin
        // the two points are 540 - 140 = 400px apart, and that span is converted to meters.
        if (leftMargin != 0) {
            leftLatLng = mCurrentProjection.fromScreenLocation(new Point(nearLeftPoint.x + leftMargin, centerPoint.y));
            centerPointLatLng = mCurrentProjection.fromScreenLocation(new Point(centerPoint.x, centerPoint.y));
        } else {
            // no margin known yet: use a fixed 80dp offset
            leftLatLng = mCurrentProjection.fromScreenLocation(new Point(nearLeftPoint.x + SizeUtils.dp2px(80), centerPoint.y));
            centerPointLatLng = mCurrentProjection.fromScreenLocation(new Point(centerPoint.x, centerPoint.y));
        }
        return AMapUtils.calculateLineDistance(leftLatLng, centerPointLatLng);
    }

    private void showViewByType(int geoType) {
        // 1 and 2 show the stored fence with POI taps off; 3 only enables POI taps; 4 caps the
        // zoom, hides the fence and enables POI taps.
        switch (geoType) {
            case 1:
            case 2:
                showTheGeofenceRange(true);
                break;
            case 3:
                mAMap.setOnPOIClickListener(new OnAllowPoiClick(true));
                break;
            case 4:
                mAMap.setMaxZoomLevel((float) calculateZoomLevel(circleWidth));
                showTheGeofenceRange(false);
                break;
            default:
                break;
        }
    }

    public double calculateZoomLevel(int circleWidth) {
        // Despite the name, this is the number of meters the overlay's width spans at the current
        // zoom.
        double metersPerPixel = circleWidth * mAMap.getScalePerPixel(); //Returns the scaling factor for the current zoom level,the number of meters per pixel
        double zoomLevel = 20;
        if (metersPerPixel > 0.0) {
            // Each zoom step halves meters per pixel, so log2(meters / 202) is the zoom change
            // needed to make the width span 202 meters. For example, 400px at 2 m/px is 800m,
            // log2(800/202) ≈ 1.99, and from zoom 16.5 the result is about 18.49.
            zoomLevel = Math.log(metersPerPixel / 202d) / Math.log(2);
        }
        // If circleWidth is still 0, the fallback 20 is added to the current zoom, for example 20
        // + 16.5 = 36.5.
        return zoomLevel + mAMap.getCameraPosition().zoom;
    }

    private void showTheGeofenceRange(boolean isShow) {
        // Without a fence center from the arguments there is nothing to draw, and POI tap handling
        // is left unchanged.
        if (mCenterLatLng == null) {
            return;
        }
        // The circle and center marker are created once and reused, later calls only toggling
        // their visibility.
        if (mCircle == null) {
            mCircle = addCircle(mCenterLatLng, mRadius);
        }
        if (mCenterMarker == null) {
            View markView = View.inflate(mContext, R.layout.view_geofence_marker, null);
            mCenterMarker = addMarkToMap(mCenterLatLng, markView, true);
        }
        if (isShow) {
            mCircle.setVisible(true);
            mCenterMarker.setVisible(true);
            moveToPoiLocation(mCenterLatLng);
            // POI taps are disabled while the fence is shown, so the view stays centered on it.
            mAMap.setOnPOIClickListener(new OnAllowPoiClick(false));
        } else {
            mCircle.setVisible(false);
            mCenterMarker.setVisible(false);
            moveToPoiLocation(mCenterLatLng);
            mAMap.setOnPOIClickListener(new OnAllowPoiClick(true));
        }
    }

    public void zoomMapToAppropriateLevel() {
        // Bearings 225 and 45 at the fence radius give the south-west and north-east corners of a
        // box around the circle. The camera fits that box inside padding of leftMargin on the left
        // and right and topMargin on the top and bottom, which is the overlay circle's area.
        LatLng southwest = AmapUtil.computeOffset(mCenterLatLng, mRadius, 225);
        LatLng northeast = AmapUtil.computeOffset(mCenterLatLng, mRadius, 45);
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, leftMargin, leftMargin, topMargin, topMargin));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onGetCarLocationSuccess(double latitude, double longitude, String address, String city, boolean isClickFind) {
        CarLocationBean carLocationBean = new CarLocationBean(latitude, longitude, address, city);
        // Saves the location under "view_car_location", and the posted event with code 2 passes
        // the address to subscribers.
        Util.putBeanToSp("view_car_location", carLocationBean);
        EventBus.getDefault().post(new Events<String>(GeoFenceMapFragment.class.getSimpleName(), 2, address));
        // The car marker is only rebuilt when the position changed, but the camera always moves to
        // the car.
        if (carLocationMarker == null) {
            LatLng latLng = new LatLng(latitude, longitude);
            View carView = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
            carLocationMarker = addMarkToMap(latLng, carView,true);
        } else {
            if (latitude != carLocationMarker.getPosition().latitude || longitude != carLocationMarker.getPosition().longitude) {
                carLocationMarker.remove();
                LatLng latLng = new LatLng(latitude, longitude);
                View carView = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                carLocationMarker = addMarkToMap(latLng, carView,  true);
            }
        }
        moveToCarLocation(new LatLng(latitude, longitude));
    }

    @Override
    public void onGetCarLocationFail(boolean isClickFind) {
        // On failure the same key receives the "no car position" text instead of a location bean.
        SPUtils.getInstance().put("view_car_location", mContext.getString(R.string.no_car_position));
    }

    /**
     * POI-tap handler whose flag decides whether tapping a POI recenters the map; each mode switch
     * installs a new instance.
     */
    public class OnAllowPoiClick implements AMap.OnPOIClickListener {
        private boolean isAllowPoiClick;

        public OnAllowPoiClick(boolean isAllowPoiClick) {
            this.isAllowPoiClick = isAllowPoiClick;
        }

        @Override
        public void onPOIClick(Poi poi) {
            if (isAllowPoiClick && poi != null) {
                moveToPoiLocation(poi.getCoordinate());
            }
        }
    }


}

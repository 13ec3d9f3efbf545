/*
 * Abstract fragment that hosts an AMap MapView. initView creates the view from the saved state,
 * takes its AMap and configures it, and the lifecycle methods forward each event to the MapView.
 * Setup depends on type and geoType, which must be set before initView runs. For 'track' it only
 * disables gestures. Otherwise it uses AmapLocation as the location source, shows a custom
 * location icon and turns on traffic except for 'geofence'. setLocation then adds a car marker and
 * centres the camera from values saved in SPUtils. Subclasses supply the drawing, camera and
 * search operations.
 */
package com.peldeto.component.amap.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.location.ILocation;
import com.peldeto.component.amap.location.OnLocationSuccessListener;
import com.peldeto.component.amap.overlay.IOverlay;
import com.peldeto.component.amap.search.ISearch;
import com.peldeto.component.amap.search.OnSearchSuccessListener;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.bean.mapservice.Location;
import com.peldeto.component.library.base.BaseFragment;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapFragment extends BaseFragment implements MapControl, OnLocationSuccessListener {

    /**
     * Assigned only in initView, and the lifecycle overrides call it directly, so they depend on
     * initView having run.
     */
    private MapView mMapView;
    protected AMap mAMap;
    protected AmapHelper mAmapHelper;
    /**
     * Saved user location filled by setLocation; stays null when no complete location was saved.
     */
    protected LatLonPoint mCurrentLonPoint;
    protected String type;
    protected int geoType;

    /**
     * setLocation sets this to true for the 'search' and 'geofence' types, even when it moved no
     * camera.
     */
    protected boolean hasZoom = false;//标记是否已缩放camera

    /**
     * Once non-null, setLocation adds no further car marker.
     */
    protected Marker carLocationMarker;
    protected ILocation mLocationHelper;
    protected IOverlay mOverlayHelper;
    protected ISearch mSearchHelper;

    public LatLonPoint getCurrentLonPoint() {
        return mCurrentLonPoint;
    }

    public Marker getCarLocationMarker() {
        return carLocationMarker;
    }

    public void setNewCarMarker(Marker newCarMarker) {
        // The old marker, if any, is taken off the map before being replaced.
        if (carLocationMarker != null) carLocationMarker.remove();
        this.carLocationMarker = newCarMarker;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_map_service;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mMapView = (MapView)rootView.findViewById(R.id.mv_amap);
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        // An mAMap that is already assigned is kept; only a null one is taken from the view.
        if(mAMap == null){
            mAMap = mMapView.getMap();
        }
        mAmapHelper = new AmapHelper();
        init();
    }

    private void init() {
        setAmapAttr();
    }

    /**
     * 获取地图高度
     * @return
     */
    public int getMapHeight() {
        // Returns 0 until a layout pass has measured the view.
        return mMapView.getMeasuredHeight();
    }
    //设置地图属性
    private void setAmapAttr() {
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);// 普通地图模式

        mAMap.showBuildings(true);// 设置地图是否显示3D建筑物(默认显示)
        mAMap.showMapText(true);// 设置地图上是否所有的文本标注(默认显示)

        mAMap.getUiSettings().setZoomControlsEnabled(false);//是否显示地图缩放按钮(默认显示)
        // 'track' maps return here, so they get no location layer, no traffic, no default zoom and
        // no call to setLocation.
        if ("track".equals(type)) {
            mAMap.getUiSettings().setAllGesturesEnabled(false);//track不能操作地图，关闭所有手势
            return;
        }
        //设置用户位置显示
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        locationStyle.strokeColor(getResources().getColor(R.color.transparent));
        locationStyle.strokeWidth(0.0f);
        locationStyle.myLocationType(6);//设置定位蓝点的模式
        // geoType 1、2 时不缩放
        if(geoType!=1&&geoType!=2) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(AmapUtil.DEFAULT_ZOOM));
        }
        // Inflated without a parent and turned into a bitmap for the location dot.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_location, null);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        // Makes AmapLocation.getInstance for this map the location source, the same call that
        // AmapHelper.createLocationHelper makes.
        mAMap.setLocationSource(AmapLocation.getInstance(mAMap,getActivity()));
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationStyle(locationStyle);
        // Geofence maps leave traffic off.
        if (!"geofence".equals(type)) {
            mAMap.setTrafficEnabled(true);
        }
        setLocation();
    }

    /**
     * Reads 'location_data' for the user position and 'view_car_location' for the car. A repeat
     * call adds no second marker, because one is created only when carLocationMarker is null.
     */
    protected void setLocation(){
        LatLng mLocationLatLng = null;
        LatLng mCarLocationLatLng = null;
        Location location = Util.getBeanFromSP("location_data", Location.class);
        // Both coordinates must be present; otherwise neither mLocationLatLng nor mCurrentLonPoint
        // is set.
        if (EmptyUtils.isNotEmpty(location)
                && EmptyUtils.isNotEmpty(location.getLongitude()) && EmptyUtils.isNotEmpty(location.getLatitude())) {
            mLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            mCurrentLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());

        }
        String carInfo = SPUtils.getInstance().getString("view_car_location");
        // A stored value equal to the no-car-position text means there is no car location, so no
        // marker is made.
        if (EmptyUtils.isNotEmpty(carInfo)
                && !mContext.getString(R.string.no_car_position).equals(carInfo)) {
            CarLocationBean carLocationBean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
            // When a marker already exists, mCarLocationLatLng stays null, so the camera below
            // falls back to the user location.
            if (carLocationMarker == null) {
                mCarLocationLatLng = new LatLng(carLocationBean.getLatitude(), carLocationBean.getLongitude());
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                // Calls the subclass's addMarkToMap with isCar set to true.
                carLocationMarker = addMarkToMap(mCarLocationLatLng, view, true);
            }

        }
        // The camera goes to the car first, then the user location, and otherwise does not move.
        // Only the centre changes; the zoom stays as set earlier.
        if ("search".equals(type)) {
            if (EmptyUtils.isNotEmpty(mCarLocationLatLng)) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(mCarLocationLatLng));
            } else if (EmptyUtils.isNotEmpty(mLocationLatLng)) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(mLocationLatLng));
            }
            hasZoom=true;
        } else if ("geofence".equals(type)) {
            // With geoType 1 or 2 the camera is not moved at all, matching the zoom skip in
            // setAmapAttr.
            if(geoType!=1&&geoType!=2) {
                if (EmptyUtils.isNotEmpty(mCarLocationLatLng)) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLng(mCarLocationLatLng));
                } else if (EmptyUtils.isNotEmpty(mLocationLatLng)) {
                    mAMap.moveCamera(CameraUpdateFactory.newLatLng(mLocationLatLng));
                }
            }
            hasZoom = true;
        }
    }

    @Override
    public void onResume() {
        // Each lifecycle override runs super first and then forwards the same event to the
        // MapView.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * setLocation depends on the subclass's addMarkToMap(LatLng, View, boolean); the other
     * abstract operations are called by subclasses or their users.
     */
    @Override
    public abstract Circle addCircle(LatLng center, double radius);

    @Override
    public abstract Marker addMarkToMap(LatLng latLng, int resId, boolean isCar);

    @Override
    public abstract Marker addMarkToMap(LatLng latLng, View view, boolean isCar);

    @Override
    public abstract void drawTrackPolyline(Polyline polyline, ArrayList<LatLng> points);

    @Override
    public abstract void moveToCarLocation(LatLng carLatLng);

    @Override
    public abstract void moveToCurrentLocation();

    @Override
    public abstract void moveToCurrentLocationDefaultLevel();

    @Override
    public abstract void moveToLocationDefaultLevel(LatLng latLng);

    @Override
    public abstract void moveToPoiLocation(LatLng latLng);

    @Override
    public abstract void moveToPoiLocation(LatLng latLng, float zoom);

    @Override
    public abstract void removeAllMarkers();

    @Override
    public abstract void removeMarkers(List<Marker> markers);

    @Override
    public abstract void searchByPoiId(String poiId);

    @Override
    public abstract void searchNearByPoi(String keyword, LatLonPoint center, int radius, String city, OnSearchSuccessListener listener);

    @Override
    public abstract void zoomByLatLngBounds(LatLngBounds bounds);

    @Override
    public abstract void zoomByLatLngBounds(LatLngBounds bounds, int padding);

}

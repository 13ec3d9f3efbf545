/*
 * A map fragment that sets up location once its view is ready, and carries out each map operation
 * by handing it to a helper made on first use. Unless type is "track", it waits for the map to
 * load, shows any cached position, starts location, and asks for location permission through
 * MapFragmentPermissionsDispatcher, which calls back startLocation or refuseLocation. The
 * location, search and overlay helpers come from mAmapHelper, are created lazily by whichever
 * method needs them first, and are released in onDestroy. Each location fix is stored in
 * mCurrentLonPoint and announced on EventBus.
 */
package com.peldeto.component.amap.util;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.search.OnSearchSuccessListener;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapFragment extends BaseMapFragment implements AMap.OnMapLoadedListener {

    /**
     * Subclasses can set this to false so the camera does not jump to the cached position when the
     * map loads.
     */
    protected boolean isFromBaseMap = true;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Track screens skip both the map-loaded hook and the permission request, so neither
        // onMapLoaded nor startLocation is triggered from here.
        if (!"track".equals(type)) {
            mAMap.setOnMapLoadedListener(this);
            // Starts a one-shot location if the permission is already held, and otherwise asks for
            // it; the answer comes back through onRequestPermissionsResult.
            MapFragmentPermissionsDispatcher.startLocationWithPermissionCheck(this);
        }
    }

    /**
     * 地图加载完成 获取去当前位置 回调
     */
    @Override
    public void onMapLoaded() {
        // Reuses the helper if an earlier map operation already created it.
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        if (AmapLocation.mAmapLocation != null) {
            //如果本地缓存有地址位置
            if (AmapLocation.mAmapLocation.mAMapLocation != null) {

                // Hands the cached fix to the location listener, so the map starts from the last
                // known position instead of waiting for a new fix.
                mLocationHelper.getBlueListener().onLocationChanged(AmapLocation.mAmapLocation.mAMapLocation);

                //从基础地图界面调入
                if(isFromBaseMap){
                    //没有手动缩放
                    if (!hasZoom) {
                        // If the user has already zoomed, their view is kept.
                        mLocationHelper.moveToCurrentLocation();
                    }
                }
            }
        }
        // The listener is registered before startLocation so that the first fix reaches
        // getLocationInfo.
        mLocationHelper.setOnLocationSuccessListener(this);
        mLocationHelper.startLocation();
    }

    @Override
    public void getLocationInfo(AMapLocation aMapLocation) {
        mCurrentLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        //定位成功后发送事件通知
        EventBus.getDefault().post(new Events<>(MapFragment.class.getSimpleName(), 2, 4097));
    }

    @Override
    public void zoomByLatLngBounds(LatLngBounds latLngBounds) {
        // Every method below follows the same lazy pattern: the helper is built from mAMap and the
        // activity on first need, then reused until onDestroy.
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.zoomByLatLngBounds(latLngBounds);
    }

    @Override
    public void zoomByLatLngBounds(LatLngBounds latLngBounds, int padding) {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.zoomByLatLngBounds(latLngBounds,padding);
    }

    @Override
    public void searchNearByPoi(String query, LatLonPoint latLonPoint, int tabIndex, String poiType,
                                OnSearchSuccessListener listener) {
        if (mSearchHelper == null) {
            mSearchHelper = mAmapHelper.createSearchHelper(mAMap, getActivity());
        }
        mSearchHelper.searchNearby(query, latLonPoint, tabIndex, poiType);
        // The listener is attached after the search starts, and it replaces any listener set by an
        // earlier search.
        mSearchHelper.setOnSearchSuccessListener(listener);
    }

    @Override
    public void searchByPoiId(String poiId) {
        if (mSearchHelper == null) {
            mSearchHelper = mAmapHelper.createSearchHelper(mAMap, getActivity());
        }
        mSearchHelper.searchByPoiId((poiId));
    }

    /**
     * 默认级别定位
     */
    @Override
    public void moveToCurrentLocation() {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToCurrentLocation();
    }

    /**
     * 搜索地址 默认级别
     * @param latLng 经纬度
     */
    @Override
    public void moveToPoiLocation(LatLng latLng) {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToPoiLocation(latLng);
    }

    /**
     * 搜索地址
     * @param latLng 经纬度
     * @param zoom 地图等级
     */
    @Override
    public void moveToPoiLocation(LatLng latLng, float zoom) {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToPoiLocation(latLng, zoom);
    }

    @Override
    public void moveToLocationDefaultLevel(LatLng latLng) {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToLocationDefaultLevel(latLng);
    }

    /**
     * 手机定位（默认级别）
     */
    @Override
    public void moveToCurrentLocationDefaultLevel() {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToCurrentLocationDefaultLevel();
    }

    /**
     * 定位车所在的位置
     */
    @Override
    public void moveToCarLocation(LatLng latLng) {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.moveToCarLocation(latLng);
    }

    @Override
    public void drawTrackPolyline(Polyline polyline, ArrayList<LatLng> latLngBaen) {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        mOverlayHelper.drawPolyline(polyline, latLngBaen);
    }

    /**
     * Not part of MapControl; returns a Polyline that is later passed to drawTrackPolyline
     * together with its points.
     */
    public Polyline createTrackPolyline() {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        return mOverlayHelper.createTrackPolyline();
    }

    @Override
    public Marker addMarkToMap(LatLng latLng, int resId, boolean draggable) {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        return mOverlayHelper.addMarkerToMap(latLng, resId, draggable);
    }

    @Override
    public Marker addMarkToMap(LatLng latLng, View view, boolean draggable) {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        return mOverlayHelper.addMarkerToMap(latLng, view, draggable);
    }

    @Override
    public Circle addCircle(LatLng latLng, double radius) {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        return mOverlayHelper.addCircle(latLng, radius);
    }

    @Override
    public void removeMarkers(List<Marker> markers) {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        mOverlayHelper.removeMarkers(markers);
    }

    @Override
    public void removeAllMarkers() {
        if (mOverlayHelper == null) {
            mOverlayHelper = mAmapHelper.createOverlayHelper(mAMap, getActivity());
        }
        mOverlayHelper.removeAllMarkers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A helper is released only if some call created it; any helper never used stays null and
        // is skipped.
        if (mLocationHelper != null) {
            mLocationHelper.destory();
        }
        if (mOverlayHelper != null) {
            mOverlayHelper.destory();
        }
        if (mSearchHelper != null) {
            mSearchHelper.destory();
        }
    }

    /**
     * Package-private so the permission dispatcher can call it; it asks for a single fix, while
     * onMapLoaded calls startLocation on the helper.
     */
    void startLocation() {
        if (mLocationHelper == null) {
            mLocationHelper = mAmapHelper.createLocationHelper(mAMap, getActivity());
        }
        mLocationHelper.startOnceLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can choose between startLocation and
        // refuseLocation.
        MapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void refuseLocation() {
        // Called when the permission is refused; it only shows a toast.
        CustomToast.showShortSafe("您将不能使用地图定位功能,请前往设置打开定位权限！");
    }
}

/*
 * Drives AMap location for one map. activate and deactivate own an AMapLocationClient that
 * setLocationParameter builds lazily. Each successful fix arriving in onLocationChanged is saved
 * to shared preferences, cached in mCurrentLatLng, and passed to the success listener and the
 * blue-dot listener. The camera helpers read that cache and do nothing until a first fix replaces
 * its (-1, -1) start value. One helper is kept per map in a static field, and destory stops
 * location and releases it.
 */
package com.peldeto.component.amap.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.peldeto.component.amap.util.AmapResource;
import com.peldeto.component.util.MapUtil;
import com.peldeto.component.util.Util;

/**
 * 地图定位服务类实现
 */
public class AmapLocation extends AmapResource implements ILocation, AMapLocationListener, LocationSource {
    /**
     * The helper of the latest map; destory() clears it so the next getInstance builds a new one
     * with the map and context passed then.
     */
    public static AmapLocation mAmapLocation;
    /**
     * Holds the last fix whose error code was 0; it stays null until such a fix arrives.
     */
    public AMapLocation mAMapLocation;
    private OnLocationSuccessListener mLocationSuccessListener;
    /**
     * (-1, -1) means no fix yet; each move that reads this field checks both coordinates against
     * -1 before moving.
     */
    private LatLng mCurrentLatLng = new LatLng(-1, -1);

    /**
     * The map's blue-dot listener: activate sets it, and deactivate and destory clear it.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * setLocationParameter builds this client and deactivate destroys and nulls it, so the next
     * activate or startOnceLocation builds a new one.
     */
    private AMapLocationClient mLocationClient;

    private AmapLocation(AMap amap, Context ctx) {
        super(amap, ctx);
    }

    /**
     * Double-checked creation; a call with another map than the current helper's builds a helper
     * bound to that map.
     */
    public static AmapLocation getInstance(AMap amap, Context ctx) {
        // The check compares map identity. After getInstance(A) and then getInstance(B), calling
        // getInstance(A) again builds a new helper for A rather than reusing the first one. The
        // check is repeated inside the lock so that two threads cannot both build a helper.
        if (mAmapLocation == null || mAmapLocation.mAMap != amap) {
            synchronized (AmapLocation.class) {
                if (mAmapLocation == null || mAmapLocation.mAMap != amap) {
                    mAmapLocation = new AmapLocation(amap, ctx);
                }
            }
        }
        return mAmapLocation;
    }

    @Override
    public void startLocation() {
        // Does nothing until activate or startOnceLocation has built a client, and again after
        // deactivate.
        if (mLocationClient != null)
            mLocationClient.startLocation();
    }

    @Override
    public void startOnceLocation() {
        // The option must exist before it is copied; the once-only flag is set on the copy handed
        // to the client, so the shared option keeps continuous updates.
        setLocationParameter();
        AMapLocationClientOption onceOption = mLocationOption.clone();
        onceOption.setOnceLocation(true);
        mLocationClient.setLocationOption(onceOption);
        startLocation();
    }

    @Override
    public void moveToCurrentLocation() {
        if (mCurrentLatLng.latitude != -1 && mCurrentLatLng.longitude != -1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(mCurrentLatLng));
        }
    }

    @Override
    public void moveToCurrentLocationDefaultLevel() {
        if (mCurrentLatLng.latitude != -1 && mCurrentLatLng.longitude != -1) {
            moveToLocationDefaultLevel(mCurrentLatLng);
        }
    }

    @Override
    public void moveToPoiLocation(LatLng latLng) {
        if (latLng != null && latLng.latitude != -1 && latLng.longitude != -1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void moveToPoiLocation(LatLng latLng, float mapLevel) {
        if (latLng != null && latLng.latitude != -1 && latLng.longitude != -1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapLevel));
        }
    }

    /****根据范围调整地图级别，可以将两点调整在一个屏幕内****/
    @Override
    public void zoomByLatLngBounds(LatLngBounds bounds) {
        // Moves the camera at once with a fixed 200 px padding, while the two overloads below
        // animate with the caller's padding.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

    @Override
    public void zoomByLatLngBounds(LatLngBounds bounds, int paddingPx, AMap.CancelableCallback callback) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingPx), callback);
    }

    @Override
    public void zoomByLatLngBounds(LatLngBounds bounds, int paddingPx) {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingPx));
    }

    @Override
    public void setOnLocationSuccessListener(OnLocationSuccessListener listener) {
        mLocationSuccessListener = listener;
    }

    @Override
    public void moveToCarLocation(LatLng carLatLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLng(carLatLng));
    }

    /**
     * 将地图移动到指定位置，地图级别为默认级别
     */
    @Override
    public void moveToLocationDefaultLevel(LatLng latLng) {
        // The default zoom of 16.5 goes through moveToPoiLocation, so a null point or a -1
        // coordinate is ignored.
        moveToPoiLocation(latLng, 16.5f);
    }

    /*****
     * 定位结果回调
     *
     *****/
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A fix with a nonzero error code is dropped, which leaves the cache and the listeners
            // at the previous fix.
            if (amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                // 保存定位
                Util.putBeanToSp("location_data", MapUtil.covertAMapLocationToLocation(amapLocation));
                mCurrentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (mLocationSuccessListener != null) mLocationSuccessListener.getLocationInfo(amapLocation);
                if (mListener != null) {
                    try {
                        // The call is guarded so that an exception from the map's listener is
                        // printed and does not propagate into the location client's callback.
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void destory() {
        // The client is stopped and destroyed first. The static field is then cleared only if it
        // still points to this helper, so destroying a replaced helper leaves the newer one in
        // place.
        deactivate();
        if (mAmapLocation == this) mAmapLocation = null;
        if (mLocationSuccessListener != null) mLocationSuccessListener = null;
        if (mListener != null) mListener = null;
    }

    @Override
    public LocationSource.OnLocationChangedListener getBlueListener() {
        return mListener;
    }

    /**
     * 设置定位参数
     */
    private void setLocationParameter() {
        // The option is built once and survives deactivate, so each new client gets the same mode,
        // interval and address setting.
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            // 可选，设置定位间隔
            mLocationOption.setInterval(getInterval());// 单位毫秒
            // 可选，设置是否需要地址信息
            mLocationOption.setNeedAddress(true);
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationOption(mLocationOption);
            // 设置定位监听
            mLocationClient.setLocationListener(this);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // 激活定位
        mListener = listener;// 获取激活状态
        setLocationParameter();
        // The shared option is applied again because startOnceLocation may have left a once-only
        // copy on the client; this brings back continuous updates.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // 停止定位
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the client lets the next setLocationParameter build a fresh one, since onDestroy
        // has already been called on this one.
        mLocationClient = null;
    }
}

/*
 * Camera and location contract for a map helper. It starts continuous or single location and moves
 * or zooms the camera to the current fix, a point, a car or bounds. It also registers a fix
 * listener, exposes the blue-dot listener and releases everything through destory.
 */
package com.peldeto.component.amap.location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public interface ILocation {

	/**
	 * 开始定位服务
	 */
	void startLocation();

	/**
	 * 开始单次定位服务
	 */
	void startOnceLocation();

	void moveToCurrentLocation();

	void moveToCurrentLocationDefaultLevel();

	void moveToPoiLocation(LatLng latLng);

	void moveToPoiLocation(LatLng latLng, float mapLevel);

	void moveToCarLocation(LatLng latLng);

	void moveToLocationDefaultLevel(LatLng latLng);

	void zoomByLatLngBounds(LatLngBounds boundsLatLng);

	void zoomByLatLngBounds(LatLngBounds boundsLatLng, int paddingPx, AMap.CancelableCallback callback);

	void zoomByLatLngBounds(LatLngBounds boundsLatLng, int paddingPx);

	/**
	 * 定位监听
	 */
	void setOnLocationSuccessListener(OnLocationSuccessListener listener);

	void destory();

	LocationSource.OnLocationChangedListener getBlueListener();

}

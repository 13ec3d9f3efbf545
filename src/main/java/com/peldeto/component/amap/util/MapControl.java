/*
 * Declares the map operations a map screen offers: searching POIs near a point or by id, moving
 * the camera to bounds, to the device position, a POI or the car, drawing a track line, and adding
 * or removing markers and circles. MapFragment in this package overrides each of these methods and
 * hands the work to location, search or overlay helpers.
 */
package com.peldeto.component.amap.util;

import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.amap.search.OnSearchSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe
 * 子类需要实现该接口
 */
public interface MapControl{

    /**
     * 附近搜索
     *
     */
    void searchNearByPoi(String query, LatLonPoint latLonPoint, int tabIndex, String poiType, OnSearchSuccessListener listener);

    /**
     * 查询poi
     * @param poiId
     */
    void searchByPoiId(String poiId);


    /**
     * 多点镜头定位
     */
    void zoomByLatLngBounds(LatLngBounds latLngBounds);

    /**
     * 多点镜头定位
     */
    void zoomByLatLngBounds(LatLngBounds latLngBounds,int padding);
    /**
     * 移动到当前定位点
     */
    void moveToCurrentLocation();
    /**
     * 移动到POI点 默认级别
     * @param latLng
     */
    void moveToPoiLocation(LatLng latLng);

    /**
     * 移动到POI点
     * @param latLng 经纬度
     * @param zoom 地图等级
     */
    void moveToPoiLocation(LatLng latLng, float zoom);

    /**
     * 移动到定位点（默认级别）
     */
    void moveToCurrentLocationDefaultLevel();

    /**
     * 移动到指定位置（默认级别）
     */
    void moveToLocationDefaultLevel(LatLng latLng);

    /**
     * 移动到车所在的位置
     * @param latLng 经纬度
     */
    void moveToCarLocation(LatLng latLng);

    /**
     * 绘制轨迹
     */
    void drawTrackPolyline(Polyline polyline, ArrayList<LatLng> latLngBaen);

    /**
     * 以图片资源作为marker添加到地图
     */
    Marker addMarkToMap(LatLng latLng, int resId, boolean draggable);

    /**
     * 获取自定义的view作为marker
     */
    Marker addMarkToMap(LatLng latLng, View view, boolean draggable);


    /**
     * Adds a circle centred on latLng with the given radius and returns it, so the caller keeps a
     * handle to it.
     */
    Circle addCircle(LatLng latLng, double radius);

    /**
     * 清除掉markers
     * @param markers
     */
    void removeMarkers(List<Marker> markers);

    /**
     * 清除掉markers
     */
    void removeAllMarkers();

}

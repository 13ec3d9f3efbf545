/*
 * Drawing contract for a map helper. It adds markers in three ways and removes given or on-screen
 * markers. It creates an empty track polyline and fills it with points, adds a circle, and
 * releases the helper through destory.
 */
package com.peldeto.component.amap.overlay;

import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public interface IOverlay {
    // 在地图添加标记
    Marker addMarkerToMap(LatLng position);

    Marker addMarkerToMap(LatLng position, int markerIconResId, boolean isUseCenterAnchor);

    Marker addMarkerToMap(LatLng position, View view, boolean isUseCenterAnchor);

    // 指定删除标记
    void removeMarkers(List<Marker> markerList);

    // 删除所有标记
    void removeAllMarkers();


    // 绘制轨迹线对象
    Polyline createTrackPolyline();

    // 绘制车辆轨迹线
    void drawPolyline(Polyline polyline, ArrayList<LatLng> points);

    //画一个圆圈

    public Circle addCircle(LatLng centerLatlng, double radius);


    // 销毁资源
    void destory();

}

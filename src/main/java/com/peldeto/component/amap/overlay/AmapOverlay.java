/*
 * Adds and removes drawings on one AMap: markers built from a default pin, a drawable resource or
 * a view; a track polyline whose points are set later; and circles filled with a resource colour.
 * The caller keeps the markers it gets back and passes them to removeMarkers, while
 * removeAllMarkers asks the map for its on-screen markers instead. One helper is kept per map in a
 * static field; it is swapped when another map is passed and released by destory.
 */
package com.peldeto.component.amap.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.peldeto.component.amap.util.AmapResource;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

public class AmapOverlay extends AmapResource implements IOverlay {
    /**
     * The helper of the latest map until destory() clears it; the next getInstance then binds a
     * new map and context.
     */
    public static AmapOverlay mAmapOverlay;//单例对象
    /**
     * Options of the most recently added marker; each add builds a new one.
     */
    private MarkerOptions mMarkerOption;

    /**
     * 单例AMapOverlay对象，第一次调用创建，之后同一地图使用原先创建的对象，另一地图则新建
     *
     * @param amap
     * @param ctx
     * @return
     */
    public static AmapOverlay getInstance(AMap amap, Context ctx) {
        // Uses the same identity check as AmapLocation.getInstance: passing another map instance
        // replaces the helper, and the check is repeated under the lock.
        if (mAmapOverlay == null || mAmapOverlay.mAMap != amap) {
            synchronized (AmapOverlay.class) {
                if (mAmapOverlay == null || mAmapOverlay.mAMap != amap) {
                    mAmapOverlay = new AmapOverlay(amap, ctx);
                }
            }
        }
        return mAmapOverlay;
    }

    private AmapOverlay(AMap amap, Context ctx) {
        super(amap, ctx);
    }

    /**
     * 添加标记，并为地图标记赋值
     *
     * @param position 添加Marker所在的经纬度
     * @return 返回Marker对象
     */
    @Override
    public Marker addMarkerToMap(LatLng position) {
        // Anchor (0.5, 0.7) centres the icon horizontally and puts the position 70% of the way
        // down it; defaultMarker(0) is the default pin at hue 0.
        mMarkerOption = new MarkerOptions()
                .anchor(0.5f, 0.7f)
                .icon(BitmapDescriptorFactory.defaultMarker(0))
                .position(position);
        Marker marker = mAMap.addMarker(mMarkerOption);
        return marker;
    }

    /**
     * 添加标记，并为地图标记赋值
     *
     * @param position          添加Marker所在的经纬度
     * @param markerIconResId   图标路径id
     * @param isUseCenterAnchor 是否采用中间位置标注
     * @return 返回Marker对象
     */
    @Override
    public Marker addMarkerToMap(LatLng position, int markerIconResId, boolean isUseCenterAnchor) {
        mMarkerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(markerIconResId))
                .position(position);
        // Without the flag, the SDK's default anchor is kept.
        if (isUseCenterAnchor) mMarkerOption.anchor(0.5f, 0.5f);
        return mAMap.addMarker(mMarkerOption);
    }

    /**
     * 根据自定义资源视图添加标记
     * @param position   添加Marker所在的经纬度
     * @param view       图标视图
     * @param isUseCenterAnchor 是否采用中间位置标注
     * @return 返回Marker对象
     */
    @Override
    public Marker addMarkerToMap(LatLng position, View view, boolean isUseCenterAnchor) {
        mMarkerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(position);
        if (isUseCenterAnchor) mMarkerOption.anchor(0.5f, 0.5f);
        return mAMap.addMarker(mMarkerOption);
    }


    /**
     * 移除指定的标记
     *
     * @param markerList 要移除的标记列表
     */
    @Override
    public void removeMarkers(List<Marker> markerList) {
        // A null or empty list is ignored.
        if (EmptyUtils.isEmpty(markerList)) return;
        for (Marker marker : markerList) {
            marker.remove();
        }
    }

    /**
     * 移除屏幕所有标记
     */
    @Override
    public void removeAllMarkers() {
        // Removes only the markers that getMapScreenMarkers reports, which can include markers
        // added outside this helper.
        List<Marker> markerList = mAMap.getMapScreenMarkers();
        for (Marker marker : markerList) {
            marker.remove();
        }
    }




    /**
     * 创建路径轨迹线对象，并为线对象赋值
     *
     * @return 返回线对象
     */
    @Override
    public Polyline createTrackPolyline() {
        int trackWidthPx = SizeUtils.dp2px(6);//轨迹线宽度
        // The line starts with no points until drawPolyline supplies them; its colour is opaque
        // ARGB(255, 172, 0, 66).
        PolylineOptions polylineOptions = new PolylineOptions();//轨迹线
        polylineOptions.width(trackWidthPx).color(Color.argb(255, 172, 0, 66));//设置轨迹颜色值
        Polyline polyline = mAMap.addPolyline(polylineOptions);//添加轨迹线到地图
        return polyline;
    }

    /**
     * 绘制路径轨迹线
     *
     * @param polyline 要绘制的轨迹线
     * @param points   轨迹点集合
     */
    @Override
    public void drawPolyline(Polyline polyline, ArrayList<LatLng> points) {
        // setPoints replaces the whole point list, so each call must pass the full track and not
        // only the new points.
        polyline.setPoints(points);
    }

    @Override
    public Circle addCircle(LatLng centerLatlng, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        // The radius is in metres, and the fill colour comes from ds_map_cicle_mark.
        circleOptions.center(centerLatlng).radius(radius).fillColor(ContextCompat.getColor(mContext, R.color.ds_map_cicle_mark)).visible(true);
        Circle circle = mAMap.addCircle(circleOptions);
        return circle;
    }


    /**
     * 销毁资源
     */
    @Override
    public void destory() {
        if (mMarkerOption != null) mMarkerOption = null;
        // The static field is released only if it still refers to this helper, so destroying an
        // older helper leaves a newer map's helper in place.
        if (mAmapOverlay == this) mAmapOverlay = null;
    }

}

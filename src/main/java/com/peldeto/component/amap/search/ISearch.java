package com.peldeto.component.amap.search;

import com.amap.api.services.core.LatLonPoint;

/**
 * Search operations whose results come back asynchronously through the registered listeners or
 * EventBus.
 */
public interface ISearch {
    /**
     * 搜索周边poi
     *
     * @param keyword poi搜索关键字
     * @param center  中心点
     * @param radius  搜索范围
     * @param city    搜索城市
     */
    void searchNearby(String keyword, LatLonPoint center, int radius, String city);


    /**
     * 根据id搜索poi
     * @param poiId poi的id
     */
    void searchByPoiId(String poiId);

    /**
     * 逆地理编码获取地址，结果通过OnRegeocodeSuccessListener回调
     * @param latLonPoint 坐标
     */
    void regeocodeGetAddress(LatLonPoint latLonPoint);

    /**
     * 设置OnSearchSuccessListener
     * @param searchSuccessListener
     */
    void setOnSearchSuccessListener(OnSearchSuccessListener searchSuccessListener);

    /**
     * 设置逆地址编码接口
     * @param regeocodeSuccessListener
     */
    void setRegeocodeSuccessListener(OnRegeocodeSuccessListener regeocodeSuccessListener);

    //销毁
    void destory();
}

/*
 * Declares Retrofit endpoints for geofences: list a vehicle's fences, create or update one from a
 * single bean, delete one, and list the times a fence was triggered. Each result comes wrapped in
 * BaseResponse inside an RxJava Observable.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.geofence.GeoFenceListBean;
import com.peldeto.component.library.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Create and update share one POST that takes GeoFenceDataBean. Deletion is a GET with the fence
 * ID in the path, so the ID is URL-encoded and must not be null.
 */
public interface GeoFenceService {


    /**
     * 获取地理围栏列表
     */
    @GET("queryGeofenceList/{vin}")
    Observable<BaseResponse<GeoFenceListBean>> getGeoFenceList(@Path("vin") String vin);

    /**
     * 创建或更新地理围栏
     */
    @POST(value ="createOrUpdateGeofence")
    Observable<BaseResponse<String>> createOrUpdateGeofence(@Body GeoFenceDataBean dataBean);

    /**
     * 删除地理围栏
     */
    @GET("deleteGeofence/{geofenceId}")
    Observable<BaseResponse<String>> dedeleteGeoFence(@Path("geofenceId") String geofenceId);

    /**
     * 获取地理围栏被触发记录
     */
    @GET("queryGeofenceNoticeList/{geofenceId}")
    Observable<BaseResponse<List<GeoFenceAlarmBean>>> getGeoFenceAlarmList(@Path("geofenceId") String geofenceId);

}

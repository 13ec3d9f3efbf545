/*
 * Declares Retrofit endpoints for map update quotas and activation codes: quota detail and quota
 * count by VIN, requesting one activation code, and listing a vehicle's codes. All four are POSTs
 * returning BaseResponse inside an RxJava Observable.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.bean.mapupdate.MapGetActiveCodeBean;
import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.bean.mapupdate.MapUpdateCountBean;
import com.peldeto.component.library.base.BaseResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The two quota queries take the VIN in the path and send an empty body. getActiveCodeList
 * declares ArrayList rather than List, so the converter has to produce that concrete type.
 */
public interface MapUpdateService {
    /** 获取地图配额详情 **/
    @POST("queryMapCountDetail/{vin}")
    Observable<BaseResponse<MapPermissionDetail>> queryMapCountDetail(@Path("vin") String vin);

    /** 获取地图配额数量 **/
    @POST("queryMapCountDetailCount/{vin}")
    Observable<BaseResponse<MapUpdateCountBean>> queryMapCountDetailCount(@Path("vin") String vin);

    /** 获取激活码 **/
    @POST("getActivationCode")
    Observable<BaseResponse<String>> getActiveCode(@Body MapGetActiveCodeBean request);

    /** 获取激活码列表 **/
    @POST("getActivationCodeInfoByVin")
    Observable<BaseResponse<ArrayList<MapActiveListCodeBean>>> getActiveCodeList(@Body Map<String,String> param);
}

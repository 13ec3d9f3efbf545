/*
 * Declares Retrofit endpoints for map features: POI favorites (list, check, add, delete), pushing
 * a POI plus a separate polling call, locating the car, and nearby gas stations with their
 * details. Every call is a POST returning BaseResponse in an RxJava Observable. pushPoi yields a
 * PushPoiResultBean, while pollingPushPoi takes a string id in its path and yields only a Boolean.
 * The push and its poll are therefore two independent requests.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.mapservice.PushPoiBean;
import com.peldeto.component.bean.mapservice.PushPoiResultBean;
import com.peldeto.component.bean.mapservice.gasandpark.CheckFavoriteBean;
import com.peldeto.component.bean.mapservice.gasandpark.GasDetailBean;
import com.peldeto.component.bean.mapservice.gasandpark.GasDetailRequestBean;
import com.peldeto.component.bean.mapservice.gasandpark.GasListBean;
import com.peldeto.component.bean.mapservice.gasandpark.GasListRequestBean;
import com.peldeto.component.bean.mapservice.poifavorite.AddPoiFavoriteBean;
import com.peldeto.component.bean.mapservice.poifavorite.CheckIsFavoriteBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorRequstBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.library.base.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * pollingPushPoi and findCarPosition are POSTs whose only input is a URL-encoded path segment, so
 * Retrofit sends them with an empty body. The other calls carry a bean or a string map in the
 * body. addPoiFavorites gets a string map back rather than a bean, so callers read its result by
 * key.
 */
public interface MapService {
    /**
     * 获取Poi收藏列表
     */
    @POST(value = "findPoiFavoritesFromApp")
    Observable<BaseResponse<PoiFavorResultBean>> getPoiFavoritesList(@Body PoiFavorRequstBean requestBean);

    /**
     * 查询poi是否被收藏
     */
    @POST(value = "checkPOICollected")
    Observable<BaseResponse<CheckFavoriteBean>> checkPoiIsCollect(@Body CheckIsFavoriteBean requestBean);

    /**
     * 添加地址收藏
     */
    @POST(value = "addPoiFavoritesService")
    Observable<BaseResponse<Map<String, String>>> addPoiFavorites(@Body AddPoiFavoriteBean addPoiFavoriteBean);

    /**
     * 删除地址收藏
     */

    @POST(value = "deletePoiFavoritesService")
    Observable<BaseResponse<String>> deletePoiFavoritesById(@Body Map<String, String> getid);

    /**
     * 推送poi
     */
    @POST(value = "pushPoiService")
    Observable<BaseResponse<PushPoiResultBean>> pushPoi(@Body PushPoiBean param);

    /**
     * 轮询POI推送请求的结果
     */
    @POST(value = "getPoiAsynResultService/{id}")
    Observable<BaseResponse<Boolean>> pollingPushPoi(@Path(value = "id") String id);

    /**
     * 定位车辆当前位置
     */
    @POST(value = "getLastPostionService/{vin}")
    Observable<BaseResponse<FindCarBean>> findCarPosition(@Path(value = "vin") String vin);

    /**
     * 获取附近的油站
     */
    @POST(value = "queryNearbyGasCooperateAction")
    Observable<BaseResponse<GasListBean>> getNearbyGasStations(@Body GasListRequestBean requestBean);

    /**
     * 获取油站详情
     */
    @POST(value = "getStationDetailCooperateAction")
    Observable<BaseResponse<GasDetailBean>> getStationDetail(@Body GasDetailRequestBean requestBean);

}

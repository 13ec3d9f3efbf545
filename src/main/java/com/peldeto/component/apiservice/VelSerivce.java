/*
 * Declares Retrofit endpoints for vehicle services: a seven-day health report, module and
 * condition-based images, the home snapshot, maintenance rules and history, violations, in-car
 * Wi-Fi read and set, SIM data flow, remote control status, the call center number, trace data and
 * hiding it, and weekly or monthly mileage and fuel distributions. Every method returns an RxJava
 * 1 Observable of BaseResponse. Most are keyed by the VIN in the path, and the four distribution
 * queries add a time range and a type as further path segments.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.flow.TotalFlowBean;
import com.peldeto.component.bean.ranking.DistributionRankingOfMonth;
import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.velservice.PictureBean;
import com.peldeto.component.bean.velservice.reservation.PreserveReservationBean;
import com.peldeto.component.bean.velservice.reservation.ResevationHisBean;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;
import com.peldeto.component.bean.velservice.veltracing.TracingData;
import com.peldeto.component.bean.velservice.violation.VioationInfo;
import com.peldeto.component.bean.velservice.wifimanage.WifiChangeBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryResultBean;
import com.peldeto.component.library.base.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * GET and POST are mixed with no fixed rule: several VIN lookups are POSTs with an empty body,
 * while others are GETs. The verb on each annotation must match the server and cannot be inferred
 * from the kind of query. Path values such as startTime or type are URL-encoded, so a value
 * containing a slash is sent as one encoded segment.
 */
public interface VelSerivce {

    /**
     * getTheVehicleHealthReportForTheLasted7Days
     */
    @POST(value = "queryTheVehicleHealthReportForLatestSevenDays/{vin}")
    Observable<BaseResponse<VelConditionReport>> queryVelConditionReport(@Path(value = "vin") String vin);

    /**
     * queryImgStore
     */
    @POST(value = "queryImgStore/{module}")
    Observable<BaseResponse<PictureBean>> queryImg(@Path(value = "module") String module);

    /**
     * Unlike most VIN lookups here, this is a GET, so the VIN goes only into the path and no body
     * is sent.
     */
    @GET(value = "getVinInfoService/{vin}")
    Observable<BaseResponse<VelSnapshotBean>> queryHomeVelSnapshot(@Path(value = "vin") String vin);

    /**
     * Takes a Map, while queryHistoryMaintenance and queryDynamicImg declare HashMap, so callers
     * of those two must pass a HashMap specifically.
     */
    @POST(value = "queryMaintenRules")
    Observable<BaseResponse<PreserveReservationBean>> queryMaintenRules(@Body Map<String, String> param);

    /*** 违章查询**/
    @POST(value = "violationsForApp/{vin}")
    Observable<BaseResponse<VioationInfo>> queryViolation(@Path("vin") String vin);

    /**
     * Reading the Wi-Fi password sends WifiQueryBean and returns WifiQueryResultBean. Setting it
     * uses a separate WifiChangeBean, so the two calls share no request type.
     */
    @POST(value = "getWifi")
    Observable<BaseResponse<WifiQueryResultBean>> queryWifiPassword(@Body WifiQueryBean wifiQueryBean);

    /**
     * Only a Boolean comes back and the new password is not echoed, so callers that show it need
     * queryWifiPassword to read it back.
     */
    @POST(value = "setWifi")
    Observable<BaseResponse<Boolean>> setWifiPassword(@Body WifiChangeBean wifiChangeBean);

    /*** 查询sim流量**/
    @POST(value = "findSimRealTimeFlowByIccid/{vin}")
    Observable<BaseResponse<TotalFlowBean>> getCurrentFlow(@Path("vin") String vin);

    /*** 查询历史维保记录**/
    @POST(value = "queryHistoryMaintenance")
    Observable<BaseResponse<ResevationHisBean>> queryHistoryMaintenance(@Body HashMap<String, String> vin);

    /*** 查询远程控制状态**/
    @GET(value = "rcc/status/{vin}")
    Observable<BaseResponse<String>> queryRccStatus(@Path("vin") String vin);

    /*** 查询客服的电话号码**/
    @GET(value = "getDefaultTelephoneNumber")
    Observable<BaseResponse<String>> getCallCenterNumber();

    /*** 查询动态图片**/
    @POST(value = "queryImgStoreByCondition")
    Observable<BaseResponse<PictureBean>> queryDynamicImg(@Body HashMap<String, String> vin);

    /*** 轨迹追踪**/
    @POST(value = "getSvnResponseDataByVin/{vin}")
    Observable<BaseResponse<TracingData>> getSvnResponseData(@Path("vin") String vin);

    /**
     * Takes the same VIN path as getSvnResponseData but is a GET returning only a String. The data
     * query itself is a POST returning TracingData.
     */
    @GET(value = "hiddenSvnResponseData/{vin}")
    Observable<BaseResponse<String>> hiddenSvnResponseData(@Path("vin") String vin);


    /**************************************************轻量化报告**************************************************/
    /**
     * 每周车辆行驶里程分布
     */
    @GET("queryTheVehicleDistributionOfMileageForEachWeek/{vin}/{startTime}/{endTime}/{type}")
    Observable<BaseResponse<DistributionRankingOfWeek>> queryDistributionOfMileageForEachWeek(@Path("vin") String vin,
                                                                                              @Path("startTime") String startTime,
                                                                                              @Path("endTime") String endTime,
                                                                                              @Path("type") String type);

    /**
     * 每月车辆行驶里程分布
     */
    @GET("queryTheVehicleDistributionOfMileageForEachMonth/{vin}/{startMonth}/{endMonth}/{type}")
    Observable<BaseResponse<DistributionRankingOfMonth>> queryDistributionOfMileageForEachMonth(@Path("vin") String vin,
                                                                                                @Path("startMonth") String startMonth,
                                                                                                @Path("endMonth") String endMonth,
                                                                                                @Path("type") String type);

    /**
     * 每周车辆平均油耗分布
     */
    @GET("queryTheVehicleDistributionOfTheAverageFuelConsumptionForEachWeek/{vin}/{startTime}/{endTime}/{type}")
    Observable<BaseResponse<DistributionRankingOfWeek>> queryDistributionOfTheAverageFuelConsumptionForEachWeek(@Path("vin") String vin,
                                                                                                                @Path("startTime") String startTime,
                                                                                                                @Path("endTime") String endTime,
                                                                                                                @Path("type") String type);

    /**
     * 每月车辆平均油耗分布
     */
    @GET("queryTheVehicleDistributionOfTheAverageFuelConsumptionForEachMonth/{vin}/{startMonth}/{endMonth}/{type}")
    Observable<BaseResponse<DistributionRankingOfMonth>> queryDistributionOfTheAverageFuelConsumptionForEachMonth(@Path("vin") String vin,
                                                                                                                 @Path("startMonth") String startMonth,
                                                                                                                 @Path("endMonth") String endMonth,
                                                                                                                 @Path("type") String type);


}

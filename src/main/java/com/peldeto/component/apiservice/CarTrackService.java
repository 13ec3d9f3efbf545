/*
 * Declares the Retrofit endpoints for vehicle trips: a list of trips per day, the map geometry of
 * one trip, monthly and weekly driving reports, and a soft delete of trips by ID. Every method
 * returns an RxJava 1 Observable of BaseResponse, so callers unwrap the payload from that
 * envelope. The interface holds no state of its own.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.track.EachTrackBean;
import com.peldeto.component.bean.track.EachTripByMonth;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.bean.track.EachTripByWeekRequestBean;
import com.peldeto.component.bean.track.TrackListBean;
import com.peldeto.component.bean.track.TrackListRequestBean;
import com.peldeto.component.library.base.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit turns each method into an HTTP call on its relative path. The two Map parameters are
 * written by the configured converter, so their keys become the request fields. In the monthly
 * report, vin, startMonth and endMonth are URL-encoded into the path, and a null value for any of
 * them makes Retrofit throw before a request is sent.
 */
public interface CarTrackService {
    /** 轨迹列表 **/
    @POST(value = "getEachVehicleTripDataEachDayList")
    Observable<BaseResponse<TrackListBean>> getTrackList(@Body TrackListRequestBean requestBean);

    /**
     * 每次行程的轨迹(地图)
     **/
    @POST(value = "queryTheDetailofEachVehicleTripGeo")
    Observable<BaseResponse<EachTrackBean>> getEachTrack(@Body Map<String,String> vin);

    /**
     * 每月行程属性报告
     **/
    @GET("queryTheDrvingReportforEachMonth/{vin}/{startMonth}/{endMonth}")
    Observable<BaseResponse<EachTripByMonth>> queryTheDrvingReportforEachMonth(@Path("vin") String vin,
                                                                               @Path("startMonth") String startMonth,
                                                                               @Path("endMonth") String endMonth);

    /**
     * 每周行程属性报告
     **/
    @POST(value = "queryTheDrvingReportforEachVehicleTripByWeek")
    Observable<BaseResponse<EachTripByWeek>> queryDrivingReportforEachVehicleTripByWeek(@Body EachTripByWeekRequestBean requestBean);

    /**
     * 删除轨迹
     */
    @POST(value = "softDeleteEachVehicleTripDataByTripIds")
    Observable<BaseResponse<String>> deleteTripsByIds(@Body Map<String, String> tripParams);
}

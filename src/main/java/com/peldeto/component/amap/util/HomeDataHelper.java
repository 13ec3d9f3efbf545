/*
 * Fetches the data the home screen shows for the current vehicle: its position turned into an
 * address, a condition report, a snapshot, banner images, a service status value and the live
 * weather for a city. Server calls go through BaseHttpRequest with RxUtil.io_main(), and results
 * come back either through a HttpResultCallback passed to each call or through listeners set on
 * the instance. The car position path has two stages: getCarLocation stores the coordinates in
 * mLatitude and mLongitude, then regeoAdress asks AMap for the address and onRegeocodeSearched
 * reports both together. Every source except the service status tells the refresh listener it has
 * ended, each with its own number, so the caller can tell which part has finished.
 */
package com.peldeto.component.amap.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.peldeto.component.amap.listener.OnHomeRefreshFinishListener;
import com.peldeto.component.apiservice.MapService;
import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.velservice.PictureBean;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.HashMap;
import java.util.List;

/**
 * @describe
 * 地图工具类
 */
public class HomeDataHelper implements GeocodeSearch.OnGeocodeSearchListener, WeatherSearch.OnWeatherSearchListener {

    /**
     * Receives either the live weather or a failure from onWeatherLiveSearched; it may stay null,
     * and every use is null-checked.
     */
    private OnWeatherSearchedListener mWeatherSearchedListener;

    /**
     * Receives the car address or a failure; every call passes mIsClickFind back, so the listener
     * can branch on the flag given to the constructor.
     */
    private OnFindCarLocationListener mFindCarLocationListener;

    /**
     * Told which load ended: 1 weather, 2 condition report, 3 car location, 4 snapshot, 5 banner
     * images; it is null-checked before each call.
     */
    private OnHomeRefreshFinishListener mRefreshFinishListener;
    /**
     * 是否点击一键寻车的查看车辆位置跳转过来
     */
    private boolean mIsClickFind;

    /**
     * Car coordinates kept between getCarLocation and the asynchronous address callback, which
     * reads them from here rather than from the geocode result.
     */
    private double mLatitude;
    private double mLongitude;


    /**
     * The flag is stored once and echoed unchanged in every success and failure call to the
     * location listener.
     */
    public HomeDataHelper(boolean isClickFind) {
        mIsClickFind = isClickFind;
    }

    /**
     * 获取车辆位置
     */
    public void getCarLocation(Context context) {
        // Without a VIN no request is sent: the listener gets a failure, a no-position text is
        // saved under view_car_location, and code 3 is reported at once.
        String vin = Util.getVin();
        if (EmptyUtils.isEmpty(vin)) {
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationFail(mIsClickFind);
            }
            SPUtils.getInstance().put("view_car_location", context.getString(R.string.no_car_position));
            if (mRefreshFinishListener != null) {
                mRefreshFinishListener.onRefreshFinish(3);
            }
            return;
        }
        BaseHttpRequest.getInstance().createApi(MapService.class).findCarPosition(vin).compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<FindCarBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (mFindCarLocationListener != null) {
                    mFindCarLocationListener.onGetCarLocationFail(mIsClickFind);
                }
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(3);
                }
            }

            @Override
            protected void onSuccess(BaseResponse<FindCarBean> response) {
                // Only the code "200" counts as success; any other code, or a body without data or
                // position, is a failure for the location listener.
                if ("200".equals(response.getCode())) {
                    FindCarBean findCarBean = response.getData();
                    if (EmptyUtils.isNotEmpty(findCarBean) && EmptyUtils.isNotEmpty(findCarBean.getPosition())) {
                        // Coordinates are parsed into the fields before regeoAdress is called, so
                        // onRegeocodeSearched can report them with the address.
                        mLatitude = Double.valueOf(findCarBean.getPosition().getLatitude());
                        mLongitude = Double.valueOf(findCarBean.getPosition().getLongitude());
                        regeoAdress(context, new LatLonPoint(mLatitude,mLongitude));
                    }else {
                        if (mFindCarLocationListener != null) {
                            mFindCarLocationListener.onGetCarLocationFail(mIsClickFind);
                        }
                    }
                }else {
                    if (mFindCarLocationListener != null) {
                        mFindCarLocationListener.onGetCarLocationFail(mIsClickFind);
                    }
                }

                // Code 3 is reported whatever the outcome here; when the address lookup was
                // started, onRegeocodeSearched reports code 3 once more when it ends.
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(3);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }


    /**
     * 逆地理编码
     */
    public void regeoAdress(Context context, LatLonPoint latLonPoint) {
        // A new GeocodeSearch is made for each call, with this helper as its listener, so the
        // answer arrives in onRegeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地里编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The defaults stay empty when rCode is 1000 but the result has no formatted address, so
        // success is then reported with address "" and city "".
        String address = "";
        String city = "";
        if (rCode == 1000) {// 返回成功
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress();
                city = result.getRegeocodeAddress().getCity();
                // Example: a formatted address of "" becomes "未知位置", while a null one skips this
                // block and leaves address as "".
                if (EmptyUtils.isEmpty(address)) {
                    address = "未知位置";
                }
            }
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationSuccess(mLatitude, mLongitude, address, city, mIsClickFind);
            }
        } else {
            // Any code other than 1000 is a failure for the location listener.
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationFail(mIsClickFind);
            }
        }
        if (mRefreshFinishListener != null) {
            mRefreshFinishListener.onRefreshFinish(3);
        }
    }

    /**
     * Left empty because regeoAdress only issues reverse queries, so forward results never arrive.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 获取车况信息
     */
    public void getVelConditionInfo(String vin, HttpResultCallback<VelConditionReport> callback) {
        // Unlike the other requests, the VIN here comes from the caller.
        BaseHttpRequest.getInstance().createApi(VelSerivce.class).queryVelConditionReport(vin).compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<VelConditionReport>>() {
            @Override
            protected void onError(String errorMsg) {
                // Errors pass their message through, while a non-200 code fails with an empty
                // message; code 2 is reported in both cases.
                callback.onResultFailed(errorMsg);
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(2);
                }
            }

            @Override
            protected void onSuccess(BaseResponse<VelConditionReport> response) {
                if ("200".equals(response.getCode())) {
                    VelConditionReport velConditionReport = response.getData();
                    if (velConditionReport != null) {
                        callback.onResultSuccess(velConditionReport);
                    }
                } else {
                    callback.onResultFailed("");
                }
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(2);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * 获取车辆的快照数据
     */
    public void getHomeVelSnapshotData(HttpResultCallback<VelSnapshotBean> callback) {
        // Uses Util.getVin() with no empty check, so unlike getCarLocation the request is still
        // sent when the VIN is empty.
        BaseHttpRequest.getInstance().createApi(VelSerivce.class).queryHomeVelSnapshot(Util.getVin()).compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<VelSnapshotBean>>() {
            @Override
            protected void onError(String errorMsg) {
                callback.onResultFailed(errorMsg);
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(4);
                }
            }

            @Override
            protected void onSuccess(BaseResponse<VelSnapshotBean> response) {
                if ("200".equals(response.getCode())) {
                    // A 200 code with empty data is treated as a failure with an empty message.
                    if (EmptyUtils.isNotEmpty(response.getData())) {
                        callback.onResultSuccess(response.getData());
                    } else {
                        callback.onResultFailed("");
                    }
                } else {
                    callback.onResultFailed("");
                }
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(4);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * 获取轮播图数据
     */
    public void getBannerPics(HttpResultCallback<List<PictureBean.ImagesBean>> callback) {
        // Asks for the images of the module "index", keyed by the user id stored under user_id in
        // SPUtils.
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "index");
        params.put("userId", SPUtils.getInstance().getString("user_id"));
        BaseHttpRequest.getInstance().createApi(VelSerivce.class).queryDynamicImg(params).compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<PictureBean>>() {
            @Override
            protected void onError(String errorMsg) {
                // Errors are reported as empty rather than failed, so this caller only ever sees
                // success or empty.
                callback.onResultEmpty();
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(5);
                }
            }

            @Override
            protected void onSuccess(BaseResponse<PictureBean> response) {
                // Success needs code 200, non-empty data and a non-empty image list; anything
                // short of that is reported as empty.
                if ("200".equals(response.getCode()) && EmptyUtils.isNotEmpty(response.getData()) && EmptyUtils.isNotEmpty(response.getData().getImages())) {
                    callback.onResultSuccess(response.getData().getImages());
                } else {
                    callback.onResultEmpty();
                }
                if (mRefreshFinishListener != null) {
                    mRefreshFinishListener.onRefreshFinish(5);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * 查询RCC服务是否开通
     */
    public void queryRccStatus(HttpResultCallback<String> callback) {
        // Reads the VIN from the SPUtils key "vin" rather than Util.getVin(), and tells the
        // refresh listener nothing.
        BaseHttpRequest.getInstance().createApi(VelSerivce.class).queryRccStatus(SPUtils.getInstance().getString("vin")).compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<String>>() {
            @Override
            protected void onError(String errorMsg) {
                callback.onResultEmpty();
            }

            @Override
            protected void onSuccess(BaseResponse<String> response) {
                // The data is passed on whatever the response code, and it may be null.
                callback.onResultSuccess(response.getData());
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * 按城市名称搜索天气
     */
    public void searchWeather(Context context, String city) {
        // Only live weather is requested, so the answer comes to onWeatherLiveSearched and the
        // forecast callback stays unused.
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        com.amap.api.services.weather.WeatherSearch weatherSearch = new com.amap.api.services.weather.WeatherSearch(context);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(mquery);
        weatherSearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * 实时天气查询回调
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Code 1 is reported before the result is examined, so it comes first on both success and
        // failure.
        if (mRefreshFinishListener != null) {
            mRefreshFinishListener.onRefreshFinish(1);
        }
        if (rCode == 1000) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherLive = localWeatherLiveResult.getLiveResult();
                // Success returns early; every other path falls through to getWeatherFailed.
                if (EmptyUtils.isNotEmpty(weatherLive)) {
                    if (mWeatherSearchedListener != null) {
                        mWeatherSearchedListener.getLiveWeather(weatherLive);
                    }
                    return;
                }
            }
        }
        if (mWeatherSearchedListener != null) {
            mWeatherSearchedListener.getWeatherFailed();
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }


    /**
     * Each setter replaces any earlier listener; passing null silences that channel, since every
     * call site checks for null.
     */
    public void setWeatherSearchedListener(OnWeatherSearchedListener l) {
        this.mWeatherSearchedListener = l;
    }

    public void setRefreshFinishListener(OnHomeRefreshFinishListener l) {
        this.mRefreshFinishListener = l;
    }

    public void setFindCarLocationListener(OnFindCarLocationListener l) {
        this.mFindCarLocationListener = l;
    }

    /**
     * Each searchWeather answer ends in exactly one of these two calls.
     */
    public interface OnWeatherSearchedListener {
        void getLiveWeather(LocalWeatherLive weatherlive);

        void getWeatherFailed();
    }

    /**
     * 根据车辆的经纬度获取车辆地址信息
     */
    public interface OnFindCarLocationListener {
        /**
         * Latitude and longitude come from the server, address and cityName from AMap, and isClick
         * echoes the constructor flag.
         */
        void onGetCarLocationSuccess(double latitude, double longitude, String address, String cityName,boolean isClick);
        void onGetCarLocationFail(boolean isClick);
    }
}

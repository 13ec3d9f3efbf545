/*
 * Drives the car page: it asks DSLoveCarModel for the car position, the condition report and the
 * snapshot, and passes the results to DSLoveCarView. Every Subscription is added to rxManager. The
 * location path parses the coordinates into fields, caches them under "view_car_location" and
 * starts an asynchronous AMap reverse geocode with this presenter as listener. onRegeocodeSearched
 * later reports those stored fields together with the address. Every location outcome (success,
 * failure or empty) ends with onRefreshFinish(3) and a GetCarEvent on EventBus. The refresh can
 * therefore finish before the address arrives.
 */
package com.peldeto.component.ui.main.love;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.peldeto.component.bean.event.auth.GetCarEvent;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class DSLoveCarPresenter  extends BasePresenter<DSLoveCarView,DSLoveCarModel> implements GeocodeSearch.OnGeocodeSearchListener{

    /**
     * These hold the coordinates from the last location response. They are written before the
     * reverse geocode starts and read back in onRegeocodeSearched, so a newer location call that
     * lands before an older geocode returns changes what that geocode reports.
     */
    private double mLatitude, mLongitude;

    @Override
    protected DSLoveCarModel createModel() {
        return new DSLoveCarModel();
    }

    public void queryCarLocation(final Context context, final String vin){
        rxManager.add(
                mModel.getCarLocation(vin, new HttpResultCallback<FindCarBean>() {
                    @Override
                    public void onResultSuccess(FindCarBean data) {
                        // A missing response or a missing position goes to the failure branch,
                        // which caches the fixed message in place of coordinates.
                        if(EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPosition())) {
                            mLatitude = Double.valueOf(data.getPosition().getLatitude());
                            mLongitude = Double.valueOf(data.getPosition().getLongitude());

                            CarLocationBean bean = new CarLocationBean();
                            bean.setLatitude(mLatitude);
                            bean.setLongitude(mLongitude);
                            // The coordinates are stored as Gson JSON of a CarLocationBean. Both
                            // failure paths write a plain non-JSON message under the same key, so
                            // anything reading this key must handle both forms.
                            SPUtils.getInstance().put("view_car_location", new Gson().toJson(bean));

                            // The address lookup is asynchronous. The view's location-success
                            // callback comes later from onRegeocodeSearched, not from this method.
                            regeoAdress(context, new LatLonPoint(mLatitude, mLongitude));
                        }else {
                            mView.onDSLoveCarLocationFailed("获取车辆位置失败");
                            SPUtils.getInstance().put("view_car_location", "未获取到车辆位置");
                        }
                        // Both branches reach this call, so the refresh indicator stops while the
                        // geocode may still be pending.
                        mView.onRefreshFinish(3);

                        // The event is posted only after the cache has been written, on the
                        // success, failure and empty paths alike.
                        EventBus.getDefault().post(new GetCarEvent());
                    }

                    @Override
                    public void onResultFailed(String errMsg) {
                        // The failure path reports the model's error message. That message may be
                        // empty when it comes from the snapshot-style checks.
                        mView.onDSLoveCarLocationFailed(errMsg);
                        mView.onRefreshFinish(3);
                        SPUtils.getInstance().put("view_car_location", "未获取到车辆位置");
                        EventBus.getDefault().post(new GetCarEvent());
                    }

                    @Override
                    public void onResultEmpty() {
                        // The empty case updates the cache and event and also calls
                        // onRefreshFinish.
                        mView.onRefreshFinish(3);
                        SPUtils.getInstance().put("view_car_location", "未获取到车辆位置");
                        EventBus.getDefault().post(new GetCarEvent());
                    }
                })
        );
    }

    /*查询车况体检报告*/
    public void queryVelConditionReport(String vin){
        rxManager.add(
                mModel.queryVelConditionReport(vin, new HttpResultCallback<VelConditionReport>() {
                    @Override
                    public void onResultSuccess(VelConditionReport data) {
                        // The report's alert priority is turned into a label by
                        // getVelConditionReportString. For example, HEALTH_STATUS gives "正常" and
                        // an unmatched value gives "未知".
                        mView.onDSLoveCarVelConditionReportSuccess(getVelConditionReportString(data.getAlertPriority()));
                    }

                    @Override
                    public void onResultFailed(String errMsg) {
                        mView.onDSLoveCarVelConditionReportFailed(errMsg);
                    }

                    // An empty result is ignored, so the view gets neither the success nor the
                    // failure callback.
                    @Override
                    public void onResultEmpty() {

                    }
                })
        );
    }

    public void queryHomeVelSnapshotData(String vin){
        rxManager.add(
                mModel.getHomeVelSnapshotData(vin, new HttpResultCallback<VelSnapshotBean>() {
                    @Override
                    public void onResultSuccess(VelSnapshotBean data) {
                        // The model has already required code "200" and non-empty data, so the
                        // bean is non-empty when it reaches the view.
                        mView.onDSLoveCarVelSnapshotSuccess(data);
                    }

                    @Override
                    public void onResultFailed(String errMsg) {
                        mView.onDSLoveCarVelSnapshotFailed(errMsg);
                    }

                    @Override
                    public void onResultEmpty() {
                    }
                })
        );
    }

    /**
     * Picks one of four layouts from the vehicle type string. Any value that equals none of the
     * three LoginResponseBean constants, null included, falls through to the default. The
     * constants are the receivers of equals, so null does not throw.
     */
    public void showCarReportInfo(String dxd){
        LogUtils.i("DSLoveCarPresenter.showCarReportInfo(dxd = "+dxd+")");
        if(LoginResponseBean.VEL_FUEL.equals(dxd)){
            mView.onDSLoveCarReportInfoForFuel();
        }else if(LoginResponseBean.VEL_HYBRID.equals(dxd)){
            mView.onDSLoveCarReportInfoForHybrid();
        }else if(LoginResponseBean.VEL_ELECTRIC.equals(dxd)){
            mView.onDSLoveCarReportInfoForElectric();
        }else {
            mView.onDSLoveCarReportInfoForDefault();
        }
    }

    ///////////////////////////逆地理编码

    public void regeoAdress(Context context, LatLonPoint latLonPoint) {
        // Each call creates its own GeocodeSearch, and every one reports back through this
        // presenter's onRegeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // 100f is the search radius given to the query, and GeocodeSearch.AMAP sets the coordinate
        // system in which the point is read.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        String address = "";
        String cityName = "";
        // 1000 表示逆地理编码成功
        if (i == 1000) {
            // If the result, its address or its formatted address is null, both address and city
            // stay as empty strings, yet the success callback still fires. An empty formatted
            // address becomes "未知位置", but the city is passed on as returned.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null&&regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                cityName = regeocodeResult.getRegeocodeAddress().getCity();
                if(EmptyUtils.isEmpty(address)){
                    address = "未知位置";
                }
            }
            mView.onDSLoveCarLocationSuccess(mLatitude, mLongitude, address, cityName);
        } else {
            // Any other result code reports failure with a fixed message. The coordinates were
            // already cached and GetCarEvent was already posted.
            mView.onDSLoveCarLocationFailed("获取定位失败");
        }
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //不需要实现
    }

    /**
     * Compares against the three VelConditionReport constants in order. Null or any unmatched
     * status returns "未知".
     */
    private String getVelConditionReportString(String alertStatus){
        if(VelConditionReport.HEALTH_STATUS.equals(alertStatus)){
            return "正常";
        } else if(VelConditionReport.LOW_STATUS.equals(alertStatus)){
            return "需检查";
        } else if(VelConditionReport.HIHG_STATUS.equals(alertStatus)){
            return "需维修";
        }else {
            return "未知";
        }
    }
}

/*
 * Finds the car's position and a readable address for it. It reads the VIN from SPUtils, asks
 * MapService for the car position, and then reverse-geocodes the coordinates through AMap's
 * GeocodeSearch. Success reaches the listener only from the geocoder callback, and every earlier
 * failure reports onGetCarLocationFail. The coordinate fields carry the server position from the
 * request's success callback into onRegeocodeSearched. Set the listener before calling
 * getCarLocation, because each result is dropped when the listener is null.
 */
package com.peldeto.component.net;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.peldeto.component.apiservice.MapService;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

public class CarLocationHelper implements GeocodeSearch.OnGeocodeSearchListener {

    private OnFindCarLocationListener mFindCarLocationListener;
    /**
     * These fields hold the last coordinates parsed from the server. They are written before
     * reverse geocoding starts and read back when the geocoder answers.
     */
    private double mLatitude;
    private double mLongitude;

    public void getCarLocation(final Context context) {
        String vin = SPUtils.getInstance().getString("vin");
        if (EmptyUtils.isEmpty(vin)) {
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationFail();
            }
            // The "no car position" text is stored under "view_car_location" only on this
            // empty-VIN path; no other path here writes that key.
            SPUtils.getInstance().put("view_car_location",context.getString(R.string.no_car_position));
            return;
        }
        BaseHttpRequest.getInstance().createApi(MapService.class, DsspRequestInterceptor.getInstance())
                .findCarPosition(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<FindCarBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        if (mFindCarLocationListener != null) {
                            mFindCarLocationListener.onGetCarLocationFail();
                        }
                    }

                    @Override
                    protected void onSuccess(FindCarBean findCarBean) {
                        // Both the bean and its position must be non-empty. Otherwise the request
                        // counts as a failure even though the HTTP call succeeded.
                        if (EmptyUtils.isNotEmpty(findCarBean) && EmptyUtils.isNotEmpty(findCarBean.getPosition())) {
                            mLatitude = Double.valueOf(findCarBean.getPosition().getLatitude());
                            mLongitude = Double.valueOf(findCarBean.getPosition().getLongitude());
                            // Success is not reported yet; it waits for the asynchronous
                            // reverse-geocode result in onRegeocodeSearched.
                            regeoAdress(context,new LatLonPoint(mLatitude,mLongitude));
                        } else {
                            if (mFindCarLocationListener != null) {
                                mFindCarLocationListener.onGetCarLocationFail();
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }

                });

    }


    /**
     * 逆向地理编码
     */
    public void regeoAdress(Context context, LatLonPoint latLonPoint) {
        // A new GeocodeSearch is made on each call, with this helper as its listener.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // latLonPoint 参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, "autonavi");

        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The address defaults to an empty string. A successful search with no formatted address
        // still reports success, with "" as the address.
        String adress = "";
        // 1000 表示查询成功
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                adress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationSuccess(mLatitude,mLongitude,adress);
            }
        } else {
            // Any result code other than 1000 is treated as failure, and the coordinates are not
            // reported.
            if (mFindCarLocationListener != null) {
                mFindCarLocationListener.onGetCarLocationFail();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    public void setFindCarLocationListener(OnFindCarLocationListener findCarLocationListener) {
        mFindCarLocationListener = findCarLocationListener;
    }

    /**
     * Success gives the server's coordinates plus the address, which may be empty. Failure covers
     * a missing VIN, a request error, an empty position, or a failed reverse geocode.
     */
    public interface OnFindCarLocationListener {
        void onGetCarLocationSuccess(double latitude, double longitude,String address);

        void onGetCarLocationFail();
    }
}

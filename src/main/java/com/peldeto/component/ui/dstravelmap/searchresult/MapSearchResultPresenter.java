/*
 * Drives POI favorite, POI push and car location requests for DSNewTravelFragment through
 * MapSearchResultModel and adds every returned Subscription to rxManager. Favorite and push
 * results are forwarded to mView directly. The car location path runs in two stages. First,
 * getCarLocation fetches coordinates for the VIN, stores them and the click flag in fields, and
 * starts an AMap reverse geocode with this presenter as listener. Then onRegeocodeSearched reads
 * those fields to report position, address and city, so they must be set before regeoAdress is
 * called.
 */
package com.peldeto.component.ui.dstravelmap.searchresult;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.mapservice.PushPoiBean;
import com.peldeto.component.bean.mapservice.poifavorite.AddPoiFavoriteBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.main.DSNewTravelFragment;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import rx.Subscription;

public class MapSearchResultPresenter extends BasePresenter<DSNewTravelFragment, MapSearchResultModel> implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * These three fields carry state from getCarLocation to the asynchronous geocode callback; a
     * later call may overwrite them before an earlier callback arrives.
     */
    private boolean mIsClickFind;
    private double mLatitude;
    private double mLongitude;
    @Override
    protected MapSearchResultModel createModel() {
        return new MapSearchResultModel();
    }

    /**
     * 添加收藏夹记录
     * @param context
     * @param poiFavoriteBean
     */
    public void addPoiFavorites(Context context, AddPoiFavoriteBean poiFavoriteBean){
        Subscription subscription = mModel.addPoiFavorites(context, poiFavoriteBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onAddPoiSuccess(data);
            }

            // Add failures are dropped, so the view gets no callback when this request errors.
            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * 查询poi是否收藏
     * @param id
     */
    public void checkPoiIsCollect(String id){
        Subscription subscription = mModel.checkPoiIsCollect(id, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onPoiCollected(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                // Of the favorite calls, only the collect check reports errors to the view; a ""
                // result from the model means not collected.
                mView.onPoiQueryFailed();
            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * 取消收藏
     * @param context
     * @param id
     */
    public void cancelCollectPoi(Context context, String id){
        Subscription subscription = mModel.cancelCollectedPoi(context, id, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean data) {
                // data is always true or false here, since the model maps non-200 codes to false;
                // errors are dropped.
                mView.onCancelCollectSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * 推送poi给服务器
     * @param context
     * @param poiBean
     */
    public void pushPoi(Context context, PushPoiBean poiBean){
        Subscription subscription = mModel.pushPoi(context, poiBean,new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                // data is a request id or null; the model never calls onResultFailed for a push,
                // so null is the only failure signal.
                mView.onPushPoiToServer(data);
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

    /**
     * 轮询poi推送给服务器的结果
     * @param requestId
     */
    public void pollingPushPoi(String requestId){
        Subscription subscription = mModel.pollingPushPoi(requestId, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean data) {
                // null reaches the view here as well as TRUE or FALSE.
                mView.onGetPushPoiResult(data);
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * The click flag is stored and echoed unchanged in every success or failure callback of this
     * path.
     */
    public void getCarLocation(Context context, boolean mIsClickFind) {
        this.mIsClickFind=mIsClickFind;
        String vin = Util.getVin();
        // Without a VIN no request is sent: the view gets a failure and the no_car_position string
        // is saved under "view_car_location" in SPUtils.
        if (EmptyUtils.isEmpty(vin)){
            mView.onGetCarLocationFail(mIsClickFind);
            SPUtils.getInstance().put("view_car_location",context.getString(R.string.no_car_position));
            return;
        }
        Subscription subscription = mModel.getCarLocation(context,mIsClickFind, vin, new HttpResultCallback<FindCarBean>() {
            @Override
            public void onResultSuccess(FindCarBean data) {
                // Missing data or position counts as failure. Otherwise the coordinates are parsed
                // with Double.valueOf and stored before regeoAdress, because onRegeocodeSearched
                // reads them from the fields.
                if (EmptyUtils.isNotEmpty(data)&&EmptyUtils.isNotEmpty(data.getPosition())){
                    mLatitude= Double.valueOf(data.getPosition().getLatitude());
                    mLongitude= Double.valueOf(data.getPosition().getLongitude());
                    regeoAdress(context,new LatLonPoint(mLatitude,mLongitude));
                }else {
                    mView.onGetCarLocationFail(mIsClickFind);
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onGetCarLocationFail(mIsClickFind);
            }

            @Override
            public void onResultEmpty() {

            }
        });

        rxManager.add(subscription);
    }

    /**
     * Creates a new GeocodeSearch for each call and starts an asynchronous reverse geocode whose
     * result arrives in onRegeocodeSearched on this presenter.
     */
    public void regeoAdress(Context context, LatLonPoint latLonPoint){
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Only reverse geocoding is requested, so this forward-geocode callback is left empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        String address = "";
        String city = "";
        // 1000 is the AMap search success code, and any other code reports failure. A success
        // without a formatted address still reports success, with address and city left as empty
        // strings.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                city = regeocodeResult.getRegeocodeAddress().getCity();
                // An empty formatted address is replaced with a fixed placeholder text; city is
                // passed on as returned.
                if (EmptyUtils.isEmpty(address)){
                    address = "未知位置";
                }
            }
            mView.onGetCarLocationSuccess(mLatitude,mLongitude,address,city,mIsClickFind);
        } else {
            mView.onGetCarLocationFail(mIsClickFind);
        }
    }
}

/*
 * Wraps the AMap PoiSearch and GeocodeSearch SDK calls behind ISearch. searchNearby, searchByPoiId
 * and regeocodeGetAddress each build a new SDK search object, register this instance as its
 * listener and start an async request. The results come back through onPoiSearched,
 * onPoiItemSearched and onRegeocodeSearched. POI lists and addresses go to whichever listener is
 * set when the callback runs, while single-POI details are posted on the default EventBus tagged
 * with this class's simple name. One instance is kept per map in a static field, which destory
 * clears together with both listeners.
 */
package com.peldeto.component.amap.search;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.util.AmapResource;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;

/**
 * PoiSearch.Query构造函数参数:
 * city:
 *      1.cityCode(poi所在的城市的城市代码)
 *      2.cityName(poi所在的城市的中文名称)
 * LatLonPoint:搜索参考点
 * center:周边搜索的中心点
 * radius:周边搜索的范围,单位:米
 */

public class AmapSearch extends AmapResource implements ISearch,
        PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Receives POI lists and failures. It is read when each result arrives, so calling the setter
     * again also redirects searches already in flight.
     */
    private OnSearchSuccessListener mSearchSuccessListener;

    /**
     * Receives reverse-geocoded addresses. An empty string covers both a failed request and a
     * missing formatted address.
     */
    private OnRegeocodeSuccessListener mRegeocodeSuccessListener;

    /**
     * The instance of the latest map. destory() clears it, so the next getInstance call builds a
     * new one from the arguments it is given then.
     */
    public static AmapSearch mAmapSearch = null;

    private AmapSearch(AMap amap,Context context) {
        super(amap,context);
    }

    /**
     * The amap and context are used when the instance is created. Later calls with the same map
     * return the existing instance; another map gets its own.
     */
    public static AmapSearch getInstance(AMap amap,Context context) {
        // Builds a new instance when none exists or when a different map object is passed,
        // compared by reference. The check repeats inside the synchronized block so two threads
        // racing past the first check create only one instance.
        if (mAmapSearch == null || mAmapSearch.mAMap != amap) {
            synchronized (AmapLocation.class) {
                if (mAmapSearch == null || mAmapSearch.mAMap != amap) {
                    mAmapSearch = new AmapSearch(amap,context);
                }
            }
        }
        return mAmapSearch;
    }

    @Override
    public void searchNearby(String keyWord, LatLonPoint center, int radius, String type) {

        // Stays empty unless a city is found below. A non-null fourth argument is never used as a
        // city; it only forces this empty, nationwide value.
        String mCity = "";

        String carInfo = SPUtils.getInstance().getString("view_car_location");

        // With type null, the city comes from the saved car location if one is stored and differs
        // from the no-car-position text. Otherwise it comes from the shared AmapLocation's last
        // fix. Either source can leave mCity empty.
        if (type == null) {
            if (EmptyUtils.isNotEmpty(carInfo)
                    && !mContext.getString(R.string.no_car_position).equals(carInfo)) {
                CarLocationBean locationBean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
                if ((locationBean != null) && (locationBean.getCity() != null)) {
                    mCity = locationBean.getCity();
                }
            } else {
                if(AmapLocation.mAmapLocation!=null){
                    if(AmapLocation.mAmapLocation.mAMapLocation!=null){
                        if(AmapLocation.mAmapLocation.mAMapLocation.getCity()!=null){
                            mCity = AmapLocation.mAmapLocation.mAMapLocation.getCity();
                        }
                    }
                }
            }
        } else {
            //以全国搜索
            mCity = "";
        }
        // The category argument is empty, so only the keyword and the city narrow the query.
        PoiSearch.Query mQuery = new PoiSearch.Query(keyWord, "", mCity);
        if (center != null) {
            mQuery.setLocation(center);
        }
        mQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(1);// 设置查第一页
        mQuery.setDistanceSort(true);//设置排序方式
        PoiSearch poiSearch = new PoiSearch(mContext, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        // Without a center, or with radius 0, no bound is set and the search covers the city or
        // the whole country. With both set, radius 500 limits it to a 500 m circle around center.
        if (center != null && radius != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(center, radius));
        }
        // Returns at once; the list arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void searchByPoiId(String poiId) {
        PoiSearch poiSearch = new PoiSearch(mContext, null);
        poiSearch.searchPOIIdAsyn(poiId);
        // The result arrives in onPoiItemSearched, so it goes out on EventBus and never reaches
        // mSearchSuccessListener.
        poiSearch.setOnPoiSearchListener(this);
    }

    @Override
    public void regeocodeGetAddress(LatLonPoint latLonPoint) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // 设置逆地理编码参数
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
        // The query uses a radius of 100 around the point in the AMap coordinate system; the
        // answer comes back in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The empty default means a set listener hears back on every callback, including failures.
        String mAddress = "";
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
            mAddress = result.getRegeocodeAddress().getFormatAddress();
        }
        if (mRegeocodeSuccessListener != null) {
            mRegeocodeSuccessListener.getRegeoAddress(mAddress);
        }
    }

    /**
     * Forward geocoding is never requested by this class, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // There are three outcomes. Code 1000 with POIs delivers the list, and 1000 with a null
        // result or empty list delivers null. Any other code calls onFail with the error-prefix
        // string followed by the code.
        if (rCode == 1000) {
            if (poiResult != null && !EmptyUtils.isEmpty(poiResult.getPois())) {
                if (null != mSearchSuccessListener) {
                    mSearchSuccessListener.getPoiList(poiResult.getPois());
                }
            } else {
                if (null != mSearchSuccessListener) {
                    mSearchSuccessListener.getPoiList(null);
                }
            }
        } else {
            if (null != mSearchSuccessListener) {
                mSearchSuccessListener.onFail(mContext.getString(R.string.ds_error_code) + rCode);
            }
        }
    }

    @Override
    public void setOnSearchSuccessListener(OnSearchSuccessListener searchSuccessListener) {
        this.mSearchSuccessListener = searchSuccessListener;
    }

    @Override
    public void setRegeocodeSuccessListener(OnRegeocodeSuccessListener regeocodeSuccessListener) {
        this.mRegeocodeSuccessListener = regeocodeSuccessListener;
    }

    /**
     * POI详情回调
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {
        // A failed or empty detail still posts an event with a null payload, so subscribers keyed
        // on this class name always get a reply.
        if (rcode == 1000 && EmptyUtils.isNotEmpty(item)) {
            EventBus.getDefault().post(new Events<>(AmapSearch.class.getSimpleName(), item));
        } else {
            EventBus.getDefault().post(new Events<>(AmapSearch.class.getSimpleName(), null));
        }
    }

    @Override
    public void destory() {
        // After this, searches still in flight reach no listener, but onPoiItemSearched still
        // posts to EventBus.
        if (mSearchSuccessListener != null) {
            mSearchSuccessListener = null;
        }
        if (mRegeocodeSuccessListener != null) {
            mRegeocodeSuccessListener = null;
        }
        // Clears the static slot only if it still holds this instance, so destroying an instance
        // already replaced for another map keeps the newer one.
        if (mAmapSearch == this) {
            mAmapSearch = null;
        }
    }

}

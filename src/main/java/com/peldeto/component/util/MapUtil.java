/*
 * Copies fields from map SDK search and location results into the app's own PoiBean and Location
 * beans; each call makes a new bean.
 */
package com.peldeto.component.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.bean.mapservice.Location;
import com.peldeto.component.bean.mapservice.PoiBean;
import com.peldeto.component.library.utils.TimeUtils;

public class MapUtil {

    public static PoiBean covertPoiItemToPoiBean(PoiItem poiItem) {
        PoiBean poiBean = new PoiBean();
        poiBean.setId(poiItem.getPoiId());
        poiBean.setTitle(poiItem.getTitle());
        poiBean.setSnippet(poiItem.getSnippet());
        poiBean.setTel(poiItem.getTel());
        // The date is the time of conversion, not a value taken from the POI.
        poiBean.setDate(TimeUtils.getNowDate());
        poiBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
        poiBean.setLongitude(poiItem.getLatLonPoint().getLongitude());
        return poiBean;
    }

    public static Location covertAMapLocationToLocation(AMapLocation aMapLocation) {
        Location location = new Location();
        // Only address, province, city and coordinates are copied; other location fields are
        // dropped.
        location.setAddress(aMapLocation.getAddress());
        location.setProvince(aMapLocation.getProvince());
        location.setCity(aMapLocation.getCity());
        location.setLongitude(aMapLocation.getLongitude());
        location.setLatitude(aMapLocation.getLatitude());
        return location;
    }
}

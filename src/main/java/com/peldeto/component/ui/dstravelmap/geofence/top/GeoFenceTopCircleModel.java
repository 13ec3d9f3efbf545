/*
 * Runs a nearby POI search for the presenter by passing it to the GeofenceActivity's map fragment
 * and turning the result into OnMapDataLoadCallback calls. A null list becomes onLoadEmpty, any
 * non-null list, even an empty one, becomes onLoadSuccess, and a failure passes its message to
 * onLoadFail.
 */
package com.peldeto.component.ui.dstravelmap.geofence.top;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.amap.search.OnSearchSuccessListener;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.ui.dstravelmap.GeofenceActivity;
import com.peldeto.component.ui.dstravelmap.OnMapDataLoadCallback;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceMapFragment;

import java.util.List;

public class GeoFenceTopCircleModel extends BaseModel {

    public void searchPoi(Context context, String keyWord, LatLonPoint latLonPoint, int distance, String city, final OnMapDataLoadCallback<PoiItem> listener) {
        // The context must be a GeofenceActivity, since the search runs on its map fragment.
        final GeofenceActivity activity = (GeofenceActivity) context;
        GeoFenceMapFragment geoFenceMapFragment = activity.getGeoFenceMapFragment();
        geoFenceMapFragment.searchNearByPoi(keyWord, latLonPoint, distance, city, new OnSearchSuccessListener() {
            @Override
            public void getPoiList(List<PoiItem> poiItemList) {
                if (poiItemList == null) {
                    listener.onLoadEmpty();
                } else {
                    listener.onLoadSuccess(poiItemList);
                }
            }

            @Override
            public void onFail(String msg) {
                listener.onLoadFail(msg);
            }

        });
    }
}

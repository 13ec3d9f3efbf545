/*
 * Runs a nearby POI search through the given MapFragment and maps its result onto
 * OnMapDataLoadCallback: a null list goes to onLoadEmpty, any other list to onLoadSuccess, and a
 * failure message to onLoadFail. MapSearchPresenter uses this model.
 */
package com.peldeto.component.ui.dstravelmap.searchpoi;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.amap.search.OnSearchSuccessListener;
import com.peldeto.component.amap.util.MapFragment;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.ui.dstravelmap.OnMapDataLoadCallback;

import java.util.List;

public class MapSearchModel extends BaseModel {

    public void searchPoi(MapFragment mapFragment, String keyWord, LatLonPoint latLonPoint, int tarType, String city, final OnMapDataLoadCallback<PoiItem> listener){
        mapFragment.searchNearByPoi(keyWord, latLonPoint, tarType, city, new OnSearchSuccessListener() {
            @Override
            public void getPoiList(List<PoiItem> pois) {
                // Only null counts as empty; an empty but non-null list still goes to
                // onLoadSuccess.
                if(pois==null) {
                    listener.onLoadEmpty();
                } else {
                    listener.onLoadSuccess(pois);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                listener.onLoadFail(errorMsg);
            }
        });
    }
}

/*
 * Drives POI searches for MapSearchFragment. searchPoi shows the loading indicator, delegates to
 * MapSearchModel, and then reports success or empty results to the fragment.
 */
package com.peldeto.component.ui.dstravelmap.searchpoi;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.amap.util.MapFragment;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.ui.dstravelmap.MapSearchFragment;
import com.peldeto.component.ui.dstravelmap.OnMapDataLoadCallback;

import java.util.List;

public class MapSearchPresenter extends BasePresenter<MapSearchFragment, MapSearchModel> {

    @Override
    protected MapSearchModel createModel() {
        return new MapSearchModel();
    }

    public void searchPoi(MapFragment mapFragment, String keyWord, LatLonPoint latLonPoint, int tarType, String city){
        // Loading is shown before the request, and each of the three callbacks hides it first, so
        // it does not stay up after any outcome.
        mView.showLoading();
        mModel.searchPoi(mapFragment, keyWord, latLonPoint, tarType, city, new OnMapDataLoadCallback<PoiItem>() {
            @Override
            public void onLoadSuccess(List<PoiItem> data) {
                mView.hideLoading();
                mView.onLoadDataSuccess(data);
            }

            @Override
            public void onLoadEmpty() {
                mView.hideLoading();
                mView.onLoadDataEmpty();
            }

            @Override
            public void onLoadFail(String errorMesg) {
                // A failure only hides the loading indicator; the error message is not passed to
                // the view.
                mView.hideLoading();
            }
        });
    }
}

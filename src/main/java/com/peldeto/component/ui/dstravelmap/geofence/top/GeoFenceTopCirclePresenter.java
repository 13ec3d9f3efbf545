/*
 * Connects GeoFenceTopCircleFragment to GeoFenceTopCircleModel for POI searches by showing the
 * fragment's loading state, starting the model search and routing each outcome back to the
 * fragment.
 */
package com.peldeto.component.ui.dstravelmap.geofence.top;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.ui.dstravelmap.OnMapDataLoadCallback;

import java.util.List;

public class GeoFenceTopCirclePresenter extends BasePresenter<GeoFenceTopCircleFragment,GeoFenceTopCircleModel> {

    @Override
    protected GeoFenceTopCircleModel createModel() {
        return new GeoFenceTopCircleModel();
    }

    /**
     * Every outcome hides loading.
     */
    public void searchPoi(Context context,String keyWord, LatLonPoint latLonPoint,int distance,String city) {
        mView.showLoading();
        mModel.searchPoi(context,keyWord, latLonPoint,distance,city, new OnMapDataLoadCallback<PoiItem>() {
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
                // A failure does nothing more, so the fragment keeps its previous results and
                // shows no message.
                mView.hideLoading();
            }
        });
    }
}

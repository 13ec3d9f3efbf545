/*
 * Drives the geofence list screen by forwarding each request to GeofenceListModel and mapping the
 * callback outcomes onto methods of GeofenceListActivity. mView, mModel and rxManager come from
 * BasePresenter, and createModel supplies the model. Every subscription a request returns is added
 * to rxManager.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import android.content.Context;

import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.geofence.GeoFenceListBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.util.Util;

import java.util.List;

import rx.Subscription;

public class GeofenceListPresenter extends BasePresenter<GeofenceListActivity, GeofenceListModel> {

    @Override
    protected GeofenceListModel createModel() {
        return new GeofenceListModel();
    }

    /**
     * When there is no VIN, no request is made and the view gets the error form of the empty state
     * (true). A server failure also passes true, while an empty list passes false, so the flag
     * separates errors from a real absence of geofences.
     */
    public void getGeoFenceList() {
        if (!Util.haveVin()) {
            mView.onGeoFenceListEmpty(true);
            return;
        }
        Subscription subscription = mModel.getGeoFenceList(new HttpResultCallback<List<GeoFenceListBean.RecordBean>>() {

            @Override
            public void onResultSuccess(List<GeoFenceListBean.RecordBean> data) {
                mView.onGeoFenceListSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onGeoFenceListEmpty(true);
            }

            @Override
            public void onResultEmpty() {
                mView.onGeoFenceListEmpty(false);
            }
        });
        // Registering with rxManager keeps the in-flight request with the presenter's other
        // subscriptions.
        rxManager.add(subscription);
    }

    public void deleteGeoFence(Context mContext, String geofenceId) {
        Subscription subscription = mModel.deleteGeoFence(mContext, geofenceId, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onDeleteGeoFenceSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onDeleteGeoFenceFail();
            }

            // Left empty because the model's delete path only ever calls onResultSuccess or
            // onResultFailed.
            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }

    public void createOrUpdateGeofence(Context mContext, GeoFenceDataBean geoFenceDataBean) {
        Subscription subscription = mModel.createOrUpdateGeofence(mContext, geoFenceDataBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onSaveGeoFenceSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onSaveGeoFenceFail();
            }

            // Left empty for the same reason: the model's save path never reports an empty result.
            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }


}

/*
 * Drives GeoFenceInfoFragment by forwarding alarm loading and saving to GeoFenceInfoModel and
 * adding each returned subscription to rxManager. Outcomes map to view calls. A request failure
 * shows the empty state with hasError true, no alarms shows it with false, and saves report
 * success or failure.
 */
package com.peldeto.component.ui.dstravelmap.geofence.info;

import android.content.Context;

import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.List;

import rx.Subscription;

public class GeoFenceInfoPresenter extends BasePresenter<GeoFenceInfoFragment, GeoFenceInfoModel> {

    @Override
    protected GeoFenceInfoModel createModel() {
        return new GeoFenceInfoModel();
    }

    public void getGeoFenceAlarmList(String geofenceId) {
        Subscription subscription = mModel.getGeoFenceAlarmList(geofenceId,new HttpResultCallback<List<GeoFenceAlarmBean>>() {
            @Override
            public void onResultSuccess(List<GeoFenceAlarmBean> data) {
                // The model already routes empty lists to onResultEmpty, so this branch is a
                // second guard. Both empty paths call the view with false.
                if (EmptyUtils.isNotEmpty(data)) {
                    mView.onGeoFenceAlarmListSuccess(data);
                } else {
                    mView.onGeoFenceAlarmListEmpty(false);
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onGeoFenceAlarmListEmpty(true);
            }

            // The model sends empty and null lists here.
            @Override
            public void onResultEmpty() {
                mView.onGeoFenceAlarmListEmpty(false);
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

            // Left empty because the model's save path never calls onResultEmpty.
            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}

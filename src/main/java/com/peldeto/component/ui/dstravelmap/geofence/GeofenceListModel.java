/*
 * Wraps three geofence requests to GeoFenceService, each obtained from the shared BaseHttpRequest
 * instance, in Rx subscriptions and turns their results into HttpResultCallback calls. The list
 * fetch is composed with RxUtil.apply() and its subscriber gets no dialog. The delete and
 * create-or-update calls are composed with RxUtil.io_main() and hand CommonSubscriber a
 * LoadingDialog built from the caller's Context. Each method returns its Subscription so the
 * caller can track or cancel it. The model itself holds no fields.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import android.content.Context;

import com.peldeto.component.apiservice.GeoFenceService;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.geofence.GeoFenceListBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.List;

import rx.Subscription;

public class GeofenceListModel extends BaseModel {

    /**
     * Requests records for the vehicle id from Util.getVin(). onResultSuccess only receives a
     * record list that EmptyUtils reports as non-empty, so a caller never has to handle an empty
     * success.
     */
    public Subscription getGeoFenceList(final HttpResultCallback<List<GeoFenceListBean.RecordBean>> callback) {
        final Subscription subscription = BaseHttpRequest.getInstance().createApi(GeoFenceService.class)
                .getGeoFenceList(Util.getVin())
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<GeoFenceListBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(GeoFenceListBean geoFenceDataList) {
                        // The null test comes first so that getRecord() is never called on a null
                        // body. A null body and an empty record list both go to onResultEmpty.
                        if (geoFenceDataList == null || EmptyUtils.isEmpty(geoFenceDataList.getRecord())) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(geoFenceDataList.getRecord());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * Success depends only on the response code string, not on the HTTP call alone. For example, a
     * response with code "500" still arrives in onSuccess but is reported through onResultFailed
     * with an empty message, and a "200" response reports success with "" as its data.
     */
    public Subscription deleteGeoFence(Context mContext, String geofenceId, final HttpResultCallback<String> callback) {
        final Subscription subscription = BaseHttpRequest.getInstance().createApi(GeoFenceService.class)
                .dedeleteGeoFence(geofenceId)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(new LoadingDialog(mContext)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // Because the literal is on the left, a null code takes the failure branch
                        // instead of throwing.
                        if ("200".equals(response.getCode())) {
                            callback.onResultSuccess("");
                        } else {
                            callback.onResultFailed("");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * Uses the same code check as deleteGeoFence. The difference is that on "200" it passes
     * response.getData() to the callback instead of an empty string.
     */
    public Subscription createOrUpdateGeofence(Context mContext, GeoFenceDataBean geoFenceDataBean, final HttpResultCallback<String> callback) {
        final Subscription subscription = BaseHttpRequest.getInstance().createApi(GeoFenceService.class)
                .createOrUpdateGeofence(geoFenceDataBean)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(new LoadingDialog(mContext)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        if ("200".equals(response.getCode())) {
                            callback.onResultSuccess(response.getData());
                        } else {
                            callback.onResultFailed("");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }


}

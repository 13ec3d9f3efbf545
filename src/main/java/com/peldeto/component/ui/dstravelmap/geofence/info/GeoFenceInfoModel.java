/*
 * Backs the geofence info screen with two GeoFenceService calls: loading the alarm list for one
 * geofence id, and creating or updating a geofence. Both follow the same pattern and return their
 * Subscription to the caller. The alarm fetch uses RxUtil.apply() and no dialog. The save uses
 * RxUtil.io_main() with a LoadingDialog built from the given Context, and its body matches
 * GeofenceListModel's save.
 */
package com.peldeto.component.ui.dstravelmap.geofence.info;

import android.content.Context;

import com.peldeto.component.apiservice.GeoFenceService;
import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.List;

import rx.Subscription;

public class GeoFenceInfoModel extends BaseModel {

    /**
     * Errors are passed through as onResultFailed with the subscriber's message. A successful
     * response is split into an empty outcome or a non-empty list.
     */
    public Subscription getGeoFenceAlarmList(String geofenceId, final HttpResultCallback<List<GeoFenceAlarmBean>> callback) {
        final Subscription subscription = BaseHttpRequest.getInstance().createApi(GeoFenceService.class)
                .getGeoFenceAlarmList(geofenceId)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<GeoFenceAlarmBean>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<GeoFenceAlarmBean> alarmBean) {
                        // The explicit null test runs before EmptyUtils, so a null list and an
                        // empty list both end in onResultEmpty.
                        if (alarmBean == null || EmptyUtils.isEmpty(alarmBean)) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(alarmBean);
                        }
                    }


                    // Nothing runs on completion.
                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * Reports success only when the code equals "200", and then passes the response data on. Any
     * other code, for example "401", reaches onResultFailed with a blank message, so the server's
     * text is not shown.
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

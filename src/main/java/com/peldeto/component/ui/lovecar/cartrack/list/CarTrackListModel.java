/*
 * Issues the two track-list network calls through CarTrackService and turns their outcome into
 * HttpResultCallback calls. The list request maps an empty result to onResultEmpty and anything
 * else to onResultSuccess. The delete request shows a LoadingDialog while running and reports
 * whether the server code was "200" as a Boolean. Both methods return their Subscription so the
 * caller can hold it and cancel it.
 */
package com.peldeto.component.ui.lovecar.cartrack.list;

import android.content.Context;

import com.peldeto.component.apiservice.CarTrackService;
import com.peldeto.component.bean.track.TrackListBean;
import com.peldeto.component.bean.track.TrackListRequestBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class CarTrackListModel extends BaseModel {
    /**
     * 请求轨迹列表
     */
    public Subscription getTrackList(final Context context, TrackListRequestBean trackListRequestBean, final HttpResultCallback<TrackListBean> callback) {
        // Uses RxUtil.apply() and no loading dialog, unlike the delete request below.
        Subscription subscription = BaseHttpRequest.getInstance().createApi(CarTrackService.class).getTrackList(trackListRequestBean).compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<TrackListBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TrackListBean trackListBean) {
                        // An empty body is reported as onResultEmpty rather than as a success with
                        // no rows.
                        if (EmptyUtils.isEmpty(trackListBean)) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(trackListBean);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * 删除轨迹
     */
    public Subscription deleteTrips(final Context context, String id, final HttpResultCallback<Boolean> callback) {
        Map<String, String> map = new HashMap<>();
        // The server takes a single trip id under the "tripId" key, one trip per call.
        map.put("tripId", id);
        Subscription subscription = BaseHttpRequest.getInstance().createApi(CarTrackService.class).deleteTripsByIds(map).compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(new LoadingDialog(context)) {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> baseResponse) {
                        // Any code other than "200" still arrives through onResultSuccess, as
                        // false; only transport or parse errors reach onResultFailed.
                        if ("200".equals(baseResponse.getCode())) {
                            callback.onResultSuccess(true);
                        } else {
                            callback.onResultSuccess(false);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
        return subscription;
    }
}

/*
 * Fetches the recorded points of one trip for the current vehicle from CarTrackService. It sorts
 * the reply into failure, empty or success on an HttpResultCallback. The returned Subscription
 * lets the caller keep hold of the request, and onFinish adds nothing beyond the three callback
 * outcomes.
 */
package com.peldeto.component.ui.lovecar.cartrack.each;

import android.content.Context;

import com.peldeto.component.apiservice.CarTrackService;
import com.peldeto.component.bean.track.EachTrackBean;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * @Desc 行车轨迹Model层
 */
public class CarTrackModel extends BaseModel {

    public Subscription getEachTrack(Context context, String tripId, final HttpResultCallback<EachTrackBean> callback) {
        // The query asks for page 1 with a page size of 50000, so the whole trip is expected in a
        // single page. The vin comes from Util.getVin() rather than from the caller.
        Map<String, String> map = new HashMap();
        map.put("vin", Util.getVin());
        map.put("tripId", tripId);
        map.put("pageNo", "1");
        map.put("pageSize", "50000");
        return BaseHttpRequest.getInstance().createApi(CarTrackService.class).getEachTrack(map).compose(RxUtil.apply()).subscribe(new CommonSubscriber<EachTrackBean>() {
            @Override
            protected void onError(String errorMsg) {
                callback.onResultFailed(errorMsg);
            }

            @Override
            protected void onSuccess(EachTrackBean t) {
                // A null bean and a bean whose record list is empty both go to onResultEmpty, so
                // onResultSuccess receives only a bean that passed both checks.
                if (EmptyUtils.isEmpty(t) || EmptyUtils.isEmpty(t.getRecord())) {
                    callback.onResultEmpty();
                } else {
                    callback.onResultSuccess(t);
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

}

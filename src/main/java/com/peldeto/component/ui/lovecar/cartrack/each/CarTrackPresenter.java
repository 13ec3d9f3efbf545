/*
 * Connects CarTrackActivity to CarTrackModel. It creates the model, starts the track request and
 * maps the three callback outcomes onto the view's success and empty methods.
 */
package com.peldeto.component.ui.lovecar.cartrack.each;

import android.content.Context;

import com.peldeto.component.bean.track.EachTrackBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.ui.lovecar.cartrack.each.newtrack.CarTrackActivity;
import com.peldeto.component.util.Util;

import rx.Subscription;

/**
 * @Desc 行车轨迹Persenter层
 */
public class CarTrackPresenter extends BasePresenter<CarTrackActivity, CarTrackModel> {

    @Override
    protected CarTrackModel createModel() {
        return new CarTrackModel();
    }

    public void getEachTrack(Context context,String tripId) {
        // Without a vin nothing is requested, and the view gets no callback at all.
        if (!Util.haveVin()) {
            return;
        }
        Subscription subscription = mModel.getEachTrack(context, tripId, new HttpResultCallback<EachTrackBean>() {
            @Override
            public void onResultSuccess(EachTrackBean data) {
                mView.onLoadDataSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                // A failed request is shown the same way as an empty one, and the error text is
                // dropped.
                mView.onLoadDataEmpty();
            }

            @Override
            public void onResultEmpty() {
                mView.onLoadDataEmpty();
            }
        });
        // Hands the subscription to rxManager so it is held alongside the presenter's other
        // requests.
        rxManager.add(subscription);
    }
}

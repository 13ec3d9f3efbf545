/*
 * Passes list and delete requests from CarTrackListActivity to CarTrackListModel and sends each
 * outcome back to the activity. Loading is skipped without any callback when Util.haveVin() is
 * false. A delete that the server rejects and one that fails both end in onDeleteFail. Every
 * subscription goes into rxManager.
 */
package com.peldeto.component.ui.lovecar.cartrack.list;

import android.content.Context;

import com.peldeto.component.bean.track.TrackListBean;
import com.peldeto.component.bean.track.TrackListRequestBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.util.Util;

import rx.Subscription;

public class CarTrackListPresenter extends BasePresenter<CarTrackListActivity, CarTrackListModel> {
    @Override
    protected CarTrackListModel createModel() {
        return new CarTrackListModel();
    }

    public void getTrackList(Context context, TrackListRequestBean trackListRequestBean) {
        // With no VIN neither a success, error nor empty callback fires, so the view gets no load
        // result at all.
        if (!Util.haveVin()) {
            return;
        }
        Subscription subscription = mModel.getTrackList(context, trackListRequestBean, new HttpResultCallback<TrackListBean>() {
            @Override
            public void onResultSuccess(TrackListBean data) {
                mView.onLoadDataSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onLoadDataError(errMsg);
            }

            @Override
            public void onResultEmpty() {
                mView.onLoadDataEmpty();
            }
        });
        // Kept in rxManager so the request can be released together with the presenter's other
        // subscriptions.
        rxManager.add(subscription);
    }

    public void deleteTrips(Context context, String id) {
        Subscription subscription = mModel.deleteTrips(context, id, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean data) {
                if (data) {
                    mView.onDeleteSuccess();
                } else {
                    mView.onDeleteFail();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                // A network or parse error is shown to the view the same way as a rejected delete.
                mView.onDeleteFail();
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}

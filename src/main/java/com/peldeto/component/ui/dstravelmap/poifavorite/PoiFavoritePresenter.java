/*
 * Connects PoiFavoriteActivity to PoiFavoriteModel. Each method starts a model request, forwards
 * its outcome to a matching view method, and registers the subscription with rxManager. The list
 * request maps success, failure and empty onto three separate view calls. The delete request folds
 * every outcome into onDeleteCollectSuccess with a flag.
 */
package com.peldeto.component.ui.dstravelmap.poifavorite;

import android.content.Context;

import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorRequstBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class PoiFavoritePresenter extends BasePresenter<PoiFavoriteActivity, PoiFavoriteModel> {
    @Override
    protected PoiFavoriteModel createModel() {
        return new PoiFavoriteModel();
    }

    public void getPoiFavoritesList(PoiFavorRequstBean poiFavorRequstBean){
        Subscription subscription = mModel.getPoiFavoritesList(poiFavorRequstBean,
                new HttpResultCallback<PoiFavorResultBean>() {

                    @Override
                    public void onResultSuccess(PoiFavorResultBean data) {
                        mView.onGetPoiFavoriteList(data);
                    }

                    @Override
                    public void onResultFailed(String errMsg) {
                        // The error text is dropped; the view only learns that loading failed.
                        mView.onGetPoiFavoriteFailed();
                    }

                    @Override
                    public void onResultEmpty() {
                        mView.onGetPoiFavoriteEmpty();
                    }
                });
        // Registering the subscription keeps the request tracked by the presenter's rxManager
        // along with its other requests.
        rxManager.add(subscription);

    }

    public void deletePoiFavoritesById(Context context, final String serverId) {
        Subscription subscription = mModel.deleteCollectedPoi(context, serverId,
                new HttpResultCallback<Boolean>() {

                    @Override
                    public void onResultSuccess(Boolean flag) {
                        mView.onDeleteCollectSuccess(flag);
                    }

                    @Override
                    public void onResultFailed(String errMsg) {
                        // A transport failure is reported exactly like a server-side refusal, as
                        // onDeleteCollectSuccess(false).
                        mView.onDeleteCollectSuccess(false);
                    }

                    // deleteCollectedPoi never calls onResultEmpty, so nothing is needed here.
                    @Override
                    public void onResultEmpty() {
                    }
                });
        rxManager.add(subscription);
    }
}

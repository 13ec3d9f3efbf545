/*
 * Connects MapUpdateActivity to MapUpdateModel for three lookups. Each public method starts a
 * model request, turns its callback into one view method, and adds the returned Subscription to
 * rxManager. Failure and empty results are folded together: the view gets the same empty method
 * for both, and the error message is dropped.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;

import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.bean.mapupdate.MapUpdateCountBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.ArrayList;

import rx.Subscription;

public class MapUpdatePresenter extends BasePresenter<MapUpdateActivity, MapUpdateModel> {
    @Override
    protected MapUpdateModel createModel() {
        return new MapUpdateModel();
    }


    /**
     * Success hands the count bean to getMapUpdateCountSuccess; failure and empty both call
     * getMapUpdateCountEmpty.
     */
    public void queryMapCountDetailCount(Context context, String vin) {
        Subscription subscription = mModel.queryMapCountDetailCount(context, vin, new HttpResultCallback<MapUpdateCountBean>() {
            @Override
            public void onResultSuccess(MapUpdateCountBean mapUpdateCount) {
                mView.getMapUpdateCountSuccess(mapUpdateCount);

            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getMapUpdateCountEmpty();

            }

            @Override
            public void onResultEmpty() {
                mView.getMapUpdateCountEmpty();

            }

        });
        rxManager.add(subscription);
    }

    /**
     * The result goes to getMapPermissonListSuccess. The model never reports empty for this call,
     * so getMapPermissionListEmpty here follows only from a failed request.
     */
    public void queryMapCountDetail(Context context, String vin) {
        Subscription subscription = mModel.queryMapCountDetail(context, vin, new HttpResultCallback<MapPermissionDetail>() {
            @Override
            public void onResultSuccess(MapPermissionDetail mapPermissions) {
                mView.getMapPermissonListSuccess(mapPermissions);

            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getMapPermissionListEmpty();
            }

            @Override
            public void onResultEmpty() {
                mView.getMapPermissionListEmpty();
            }

        });
        rxManager.add(subscription);
    }


    public void getActivieCodeList(Context context) {
        // Without a vin, no request is made and the view gets no callback at all, neither success
        // nor empty.
        if (!Util.haveVin()) {
            return;
        }
        Subscription subscription = mModel.getActivieCodeList(context, new HttpResultCallback<ArrayList<MapActiveListCodeBean>>() {
            @Override
            public void onResultSuccess(ArrayList<MapActiveListCodeBean> mapActiveListCodeBean) {
                // The model already sends empty lists to onResultEmpty, so this repeats its check;
                // both paths end in the same two view methods.
                if (EmptyUtils.isNotEmpty(mapActiveListCodeBean)) {
                    mView.getActiveCodeListSuccess(mapActiveListCodeBean);
                } else {
                    mView.getActiveCodeListEmpty();
                }

            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getActiveCodeListEmpty();

            }

            @Override
            public void onResultEmpty() {
                mView.getActiveCodeListEmpty();

            }

        });
        rxManager.add(subscription);
    }
}

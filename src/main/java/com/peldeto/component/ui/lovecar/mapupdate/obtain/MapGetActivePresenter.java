/*
 * Relays the activation-code request from the screen to the model and sends the callback results
 * back to the screen's success or empty handler.
 */
package com.peldeto.component.ui.lovecar.mapupdate.obtain;

import android.content.Context;

import com.peldeto.component.bean.mapupdate.MapGetActiveCodeBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class MapGetActivePresenter extends BasePresenter<MapGetActiveActivity, MapGetActiveModel> {
    @Override
    protected MapGetActiveModel createModel() {
        return new MapGetActiveModel();
    }

    public void getActiveCode( Context context,MapGetActiveCodeBean mapGetActiveCodeBean) {
        Subscription subscription = mModel.getActiveCode(context,mapGetActiveCodeBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onLoadDataSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {
                mView.onLoadDataEmpty();
            }
        });

        // Adds the subscription to the presenter's rxManager so it is held together with the
        // presenter's other requests.
        rxManager.add(subscription);
    }
}

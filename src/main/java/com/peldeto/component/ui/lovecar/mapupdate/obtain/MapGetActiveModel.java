/*
 * Sends the activation-code request bean to the map update service and reports the reply through a
 * callback: a failure with its message, an empty result, or the code string. The call uses the
 * shared Rx transformer and passes no loading dialog to the subscriber. It returns its
 * Subscription so the caller can cancel it.
 */
package com.peldeto.component.ui.lovecar.mapupdate.obtain;

import android.content.Context;

import com.peldeto.component.apiservice.MapUpdateService;
import com.peldeto.component.bean.mapupdate.MapGetActiveCodeBean;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;

import rx.Subscription;

public class MapGetActiveModel extends BaseModel {
    public Subscription getActiveCode(Context context, MapGetActiveCodeBean mapGetActiveCodeBean, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(MapUpdateService.class)
                .getActiveCode(mapGetActiveCodeBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String activeCode) {
                        // A null or empty string is reported as empty rather than as success.
                        if (EmptyUtils.isEmpty(activeCode)) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(activeCode);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

/*
 * Fetches the map activation codes for the current vehicle from the map update service and reports
 * the outcome through a callback in one of three ways: a failure with its message, an empty
 * result, or the list. The request is keyed by the stored VIN and runs through the shared Rx
 * transformer. A loading dialog tied to the given context is passed to the subscriber. The
 * returned Subscription lets the caller cancel the request.
 */
package com.peldeto.component.ui.lovecar.mapupdate.list;

import android.content.Context;

import com.peldeto.component.apiservice.MapUpdateService;
import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MapUpdateListModel extends BaseModel {
    public Subscription getActivieCodeList(Context context, HttpResultCallback<List<MapActiveListCodeBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The request carries a single parameter, the vehicle's VIN.
        params.put("vin", Util.getVin());
        return BaseHttpRequest.getInstance().createApi(MapUpdateService.class)
                .getActiveCodeList(params)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<MapActiveListCodeBean>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<MapActiveListCodeBean> mapActiveListCodeBean) {
                        // A null or empty list goes to onResultEmpty, so onResultSuccess is
                        // reached only with at least one entry.
                        if (EmptyUtils.isEmpty(mapActiveListCodeBean)) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(mapActiveListCodeBean);
                        }
                    }

                    // No extra work is done when the request ends.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

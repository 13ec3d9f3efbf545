/*
 * Wraps three map update API calls behind callbacks. Each method creates the MapUpdateService
 * proxy from the BaseHttpRequest singleton and passes the call through RxUtil.apply(). It then
 * subscribes with a CommonSubscriber built around a new LoadingDialog for the given context and
 * maps that subscriber's onError and onSuccess hooks onto HttpResultCallback. The returned
 * Subscription belongs to the caller, and in this package the presenter adds it to its rxManager.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;

import com.peldeto.component.apiservice.MapUpdateService;
import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.bean.mapupdate.MapUpdateCountBean;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class MapUpdateModel extends BaseModel {
    /**
     * Fetches the map update count for the given vin. A body that EmptyUtils reports as empty goes
     * to onResultEmpty instead of onResultSuccess, so callers see three outcomes: success, empty,
     * or failed with the error message.
     */
    public Subscription queryMapCountDetailCount(Context context, String vin, final HttpResultCallback<MapUpdateCountBean> callback
    ) {

        return BaseHttpRequest.getInstance().createApi(MapUpdateService.class)
                .queryMapCountDetailCount(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<MapUpdateCountBean>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(MapUpdateCountBean mapUpdateCountBean) {
                        if (EmptyUtils.isNotEmpty(mapUpdateCountBean)) {
                            callback.onResultSuccess(mapUpdateCountBean);
                        } else {
                            callback.onResultEmpty();
                        }
                    }


                    // onFinish is left empty; results reach the callback only through onError and
                    // onSuccess.
                    @Override
                    protected void onFinish() {

                    }
                });

    }

    /**
     * Fetches the permission detail for the given vin. Unlike the count query, onSuccess forwards
     * the body to onResultSuccess without an emptiness check, so onResultEmpty is never called
     * from here.
     */
    public Subscription queryMapCountDetail(Context context, String vin, final HttpResultCallback<MapPermissionDetail> callback
    ) {

        return BaseHttpRequest.getInstance().createApi(MapUpdateService.class)
                .queryMapCountDetail(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<MapPermissionDetail>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(MapPermissionDetail mapPermissionDetails) {
                        callback.onResultSuccess(mapPermissionDetails);

                    }


                    @Override
                    protected void onFinish() {

                    }
                });

    }



    /**
     * Takes no vin argument: the vin is read from Util.getVin() at call time and sent as the only
     * entry of a query map, under the key "vin".
     */
    public Subscription getActivieCodeList(Context context, final HttpResultCallback<ArrayList<MapActiveListCodeBean>> callback
    ) {
        Map<String, String> map = new HashMap<>();
        map.put("vin", Util.getVin());
        return BaseHttpRequest.getInstance().createApi(MapUpdateService.class)
                .getActiveCodeList(map)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<ArrayList<MapActiveListCodeBean>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ArrayList<MapActiveListCodeBean> mapActiveListCodeBean) {
                        // An empty list is reported through onResultEmpty, so onResultSuccess only
                        // receives lists that EmptyUtils treats as non-empty.
                        if(EmptyUtils.isEmpty(mapActiveListCodeBean)) {
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(mapActiveListCodeBean);
                        }
                    }


                    @Override
                    protected void onFinish() {

                    }
                });

    }
}

/*
 * Runs the two network calls behind the vehicle-tracing screen: fetching the alert for a VIN and
 * clearing it. Each builds a VelSerivce proxy through BaseHttpRequest, applies RxUtil.apply() and
 * subscribes with a CommonSubscriber that forwards onSuccess to onResultSuccess and onError to
 * onResultFailed; onResultEmpty is never called from here. The returned Subscription lets the
 * presenter keep hold of and release the request.
 */
package com.peldeto.component.ui.lovecar.vehicletracing;

import android.content.Context;

import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.velservice.veltracing.TracingData;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class VelhicleTracingModel extends BaseModel {
    /**
     * 获取SVN 查询响应
     * @param vin vin
     */
    public Subscription getSvnResponseData(String vin, final HttpResultCallback<TracingData> callback){
        // No LoadingDialog is given to this subscriber, unlike the clear call, so the lookup runs
        // without one.
        Subscription subscription = BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .getSvnResponseData(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<TracingData>() {

                    @Override
                    protected void onError(String e) {
                        // The error text is passed on unchanged; the presenter decides whether the
                        // view hears about it.
                        callback.onResultFailed(e);
                    }

                    @Override
                    protected void onSuccess(TracingData bean) {
                        callback.onResultSuccess(bean);
                    }

                    // Nothing runs on completion; every outcome is handled in onSuccess or
                    // onError.
                    @Override
                    protected void onFinish() {

                    }
                });

        return subscription;
    }

    /**
     * 隐藏SVN 响应
     */
    public Subscription hiddenSvnResponseData(Context context, String vin,  final HttpResultCallback<String> callback){
        // The context serves only to build the LoadingDialog handed to CommonSubscriber for this
        // request.
        Subscription subscription = BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .hiddenSvnResponseData(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>(new LoadingDialog(context)) {

                    @Override
                    protected void onError(String e) {
                        callback.onResultFailed(e);
                    }

                    @Override
                    protected void onSuccess(String bean) {
                        callback.onResultSuccess(bean);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

        return subscription;
    }
}

/*
 * Connects the vehicle-tracing model to its view and stores each request's Subscription in
 * rxManager. A lookup that succeeds with a null body means no alert and goes to onSafeProtected, a
 * non-null body goes to onSVNResponse, and a failed lookup reaches the view not at all. Clearing
 * the alert reports success or failure to the view.
 */
package com.peldeto.component.ui.lovecar.vehicletracing;

import android.content.Context;

import com.peldeto.component.bean.velservice.veltracing.TracingData;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class VelhicleTracingPresenter extends BasePresenter<VelhicleTracingView, VelhicleTracingModel> {
    @Override
    protected VelhicleTracingModel createModel() {
        return new VelhicleTracingModel();
    }

    public void getSvnResponseData(String vin ) {
        Subscription subscription = mModel.getSvnResponseData(vin, new HttpResultCallback<TracingData>() {
            @Override
            public void onResultSuccess(TracingData bean) {
                // Null here is the no-alert case, not an error.
                if (bean == null) {
                    mView.onSafeProtected();
                }else{
                    mView.onSVNResponse(bean);
                }
            }

            @Override
            public void onResultFailed(String msg) {
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Added to rxManager so the request can be released together with the presenter.
        rxManager.add(subscription);
    }

    public void hiddenSvnResponseData(Context context , String vin){
        Subscription subscription = mModel.hiddenSvnResponseData(context, vin, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String bean) {
                mView.hiddenSVNResponseSuccess();
            }

            @Override
            public void onResultFailed(String msg) {
                mView.hiddenSVNResponseFail();
            }

            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}

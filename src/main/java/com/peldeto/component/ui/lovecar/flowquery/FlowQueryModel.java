/*
 * Requests the current data flow for a VIN through the shared BaseHttpRequest API and applies the
 * RxUtil.apply() transformer. It subscribes with a CommonSubscriber that holds a LoadingDialog
 * built on the given context. Success and error are forwarded to the HttpResultCallback. The
 * returned Subscription lets the caller cancel the request.
 */
package com.peldeto.component.ui.lovecar.flowquery;

import android.content.Context;

import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.flow.TotalFlowBean;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class FlowQueryModel extends BaseModel {

    /**
     * Unsubscribing the returned Subscription stops further callbacks for this request.
     */
    public Subscription getCurrentFlow(String vin, Context context, final HttpResultCallback<TotalFlowBean> callback) {
        return BaseHttpRequest.getInstance()
                .createApi(VelSerivce.class)
                .getCurrentFlow(vin)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<TotalFlowBean>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only the error text reaches the callback; onResultEmpty is never called
                        // from here.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(TotalFlowBean totalFlowBean) {
                        callback.onResultSuccess(totalFlowBean);
                    }

                    // Nothing extra runs after either outcome.
                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

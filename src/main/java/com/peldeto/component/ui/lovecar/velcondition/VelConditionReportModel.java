/*
 * Fetches the condition report for one VIN through the VelSerivce API, applying RxUtil.apply to
 * the call before subscribing. The result is forwarded to the caller's callback, and the
 * Subscription is returned so the caller can keep and manage it.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.content.Context;

import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import rx.Subscription;

public class VelConditionReportModel extends BaseModel {

    /**
     * 获取车况报告
     */
    public Subscription queryVelConditionReport(String vin, final HttpResultCallback<VelConditionReport> callback, Context context) {
        return BaseHttpRequest.getInstance()
                .createApi(VelSerivce.class)
                .queryVelConditionReport(vin)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<VelConditionReport>(new LoadingDialog(context)) {
                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VelConditionReport velConditionReport) {
                        callback.onResultSuccess(velConditionReport);
                    }
                });
    }
}

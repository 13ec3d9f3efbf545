/*
 * Connects the model to the view. It fetches the report for the VIN from Util.getVin, passes a
 * delivered report to setVelConditionReport, and turns failed or empty results into onDataEmpty.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.content.Context;

import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.util.Util;

import rx.Subscription;

public class VelConditionReportPresenter extends BasePresenter<VelConditionReportView, VelConditionReportModel> {

    @Override
    protected VelConditionReportModel createModel() {
        return new VelConditionReportModel();
    }

    public void getVelConditionReport(Context context) {
        Subscription subscription = mModel.queryVelConditionReport(Util.getVin(), new HttpResultCallback<VelConditionReport>() {
            @Override
            public void onResultSuccess(VelConditionReport data) {
                // The data may be null, and the view's setVelConditionReport handles that case by
                // showing the empty state.
                mView.setVelConditionReport(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onDataEmpty();
            }

            @Override
            public void onResultEmpty() {
                mView.onDataEmpty();
            }
        }, context);
        // The subscription is handed to rxManager so the presenter holds it for as long as the
        // request runs.
        rxManager.add(subscription);
    }
}

/*
 * Loads the service list for the VIN returned by Util.getVin and reports it to
 * ServiceDetailActivity. A list goes to getServiceDetailSuccess, and any error goes to
 * getServiceDetailFailed without the message. The subscription is registered with rxManager.
 */
package com.peldeto.component.ui.usercenter.servicedetail;

import android.content.Context;

import com.peldeto.component.bean.usercenter.servicedetail.ServiceDetail;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 可用服务
 */
public class ServiceDetailPresenter extends BasePresenter<ServiceDetailActivity, ServiceDetailModel> {
    @Override
    protected ServiceDetailModel createModel() {
        return  new ServiceDetailModel();
    }

    public void queryServiceDetail(Context context) {
        Map<String,String> vin = new HashMap<>();
        // The VIN is read here, not passed in by the activity.
        vin.put("vin", Util.getVin());
        Subscription subscription = mModel.queryServiceDetail(context, vin, new HttpResultCallback<List<ServiceDetail>>() {
            @Override
            public void onResultSuccess(List<ServiceDetail> data) {
                ((ServiceDetailActivity) mView).getServiceDetailSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                // errMsg is dropped, so the activity only learns that the request failed.
                mView.getServiceDetailFailed();
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Adds the request to rxManager.
        rxManager.add(subscription);
    }
}

/*
 * Fetches the available-service list for a parameter map. Results are forwarded to an
 * HttpResultCallback: errors go to onResultFailed and the list goes to onResultSuccess. Unlike the
 * VIN model, this call takes a Context so that it can pass a LoadingDialog to CommonSubscriber.
 */
package com.peldeto.component.ui.usercenter.servicedetail;

import android.content.Context;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.servicedetail.ServiceDetail;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ServiceDetailModel extends BaseModel {

    /**
     * 查询可用服务列表
     */
    public Subscription queryServiceDetail(Context context, Map<String,String> params, final HttpResultCallback<List<ServiceDetail>> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .queryServiceDetail(params)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<ServiceDetail>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<ServiceDetail> servicesDetailList) {
                        // Every list is passed through, including an empty one. onResultEmpty is
                        // never called here.
                        callback.onResultSuccess(servicesDetailList);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

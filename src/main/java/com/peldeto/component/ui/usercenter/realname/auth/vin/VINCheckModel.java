/*
 * Wraps two network calls, a vehicle status query and OCR recognition of a VIN. Each call forwards
 * the result to an HttpResultCallback: CommonSubscriber's onError goes to onResultFailed and
 * onSuccess goes to onResultSuccess with the whole BaseResponse. Neither call invokes
 * onResultEmpty, and onFinish does nothing. The returned Subscription is handed back so the caller
 * can track and cancel the request.
 */
package com.peldeto.component.ui.usercenter.realname.auth.vin;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.auth.VINCheckResultBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.net.CustomTimeHttpRequestClient;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * VIN检测管理类
 */
public class VINCheckModel extends BaseModel {

    /**
     * 车辆查询
     */
    public Subscription queryVhlStatus(Map<String,String> params,final HttpResultCallback<BaseResponse<VINCheckResultBean>> callback) {
        // Uses the shared BaseHttpRequest client. RxUtil.io_main supplies the thread switching,
        // which recognizeVin spells out by hand instead.
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .queryVhlStatus(params)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<VINCheckResultBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Failures reach the callback only as a message string.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<VINCheckResultBean> baseResponse) {
                        // The response is passed on unchanged. Checking the code is left to the
                        // presenter.
                        callback.onResultSuccess(baseResponse);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * OCR识别VIN码
     */
    public Subscription recognizeVin(Map<String,String> params,final HttpResultCallback<BaseResponse<String>> callback) {
        // Builds a new client each call with the value 120 given to creatApi, rather than the
        // shared instance used by queryVhlStatus.
        return new CustomTimeHttpRequestClient().creatApi(UserCenterService.class,120)
                .recognizeVin(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(){
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> baseResponse) {
                        callback.onResultSuccess(baseResponse);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

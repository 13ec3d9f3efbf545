/*
 * Handles the network side of the upload step: it builds UserCenterService calls and forwards the
 * Rx outcomes to HttpResultCallback. uploadCustomerInfo uses the shared BaseHttpRequest client,
 * while addSecondHandCustomerInfo uses a CustomTimeHttpRequestClient created with 120. Both return
 * their Subscription so the caller can cancel the request. compressPicture wraps Luban's
 * listener-based compression in an Observable, and uploadInfo chains the upload request after it.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.text.TextUtils;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.net.CustomTimeHttpRequestClient;

import java.io.File;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描 述   上传数据信息
 */
public class UploadDataModel extends BaseModel {

    private Observable<String> compressPicture(String path) {
        // This bridges the Luban listener to Rx: success emits the compressed file's path and then
        // completes, and an error is forwarded as onError. BUFFER holds the emission until the
        // subscriber requests it.
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(Emitter<String> emitter) {
                Luban.with(BaseApplication.instance)
                        .load(path)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and .gif files are excluded from compression in any
                                // letter case, so IMG.GIF is skipped too.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                emitter.onNext(file.getPath());
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }
                        })
                        .launch();

            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public Observable<BaseResponse<String>> uploadInfo(CustomerRnrInfo customerRnrInfo) {

        // The request is created only after compression emits and runs on the io scheduler. A
        // compression error reaches the subscriber without any request being sent.
        return compressPicture("path")
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<BaseResponse<String>>>() {
                    @Override
                    public Observable<BaseResponse<String>> call(String s) {
                        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).uploadCustomerInfo(customerRnrInfo);
                    }
                });
    }


    /**
     * 上传客户信息
     */
    public Subscription uploadCustomerInfo(CustomerRnrInfo customerRnrInfo, final HttpResultCallback<String> callback) {

        return BaseHttpRequest.getInstance().createApi(UserCenterService.class).uploadCustomerInfo(customerRnrInfo)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }


    /**
     * 新增二手车客户基本认证信息
     */
    public Subscription addSecondHandCustomerInfo(CustomerRnrInfo customerRnrInfo, final HttpResultCallback<BaseResponse> callback) {

        // This client is built separately from the shared one and configured with 120. The raw
        // BaseResponse is handed to the callback, so the caller has to check its code.
        return new CustomTimeHttpRequestClient().creatApi(UserCenterService.class, 120).addSecondHandCustomerInfo(customerRnrInfo)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        callback.onResultSuccess(baseResponse);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }


}

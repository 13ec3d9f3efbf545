/*
 * Wraps the remote-control charging endpoints of RemoteControlApi as Rx subscriptions and turns
 * each reply into a call on a HttpResultCallback. Each method builds its request from
 * BaseHttpRequest's shared instance and returns the Subscription so the caller can hold and
 * dispose it. The model keeps no state between calls. The charging-state and
 * vehicle-charging-state requests receive the whole BaseResponse and decide success from its code
 * themselves. The other requests compose with RxUtil.apply() and pass the delivered object
 * straight to the callback. Every subscriber's onFinish is empty, so results reach the caller only
 * through onResultSuccess or onResultFailed.
 */
package com.peldeto.component.rc.module.charging;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.rc.api.RemoteControlApi;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.ChargingStateBean;
import com.peldeto.component.rc.bean.RequestIdBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RcConst;

import java.util.HashMap;

import rx.Subscription;

public class ChargingManagerModel extends BaseModel {


    /**
     * 查询充电状态
     *
     */
    public Subscription queryChargingState(HttpResultCallback callback) {

        // Composes with io_main rather than apply(), so onSuccess receives the whole BaseResponse
        // and can inspect its code.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).queryChargingState()
                .compose(RxUtil.io_main())
                .subscribe(new NoErrorMsgSubscriber<BaseResponse>() {
                    // Network errors are passed on to the callback as a failure.
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // Only a code exactly equal to the string "200" counts as success, and
                        // then the callback gets null rather than any data; any other code sends
                        // the server's message to onResultFailed.
                        if (baseResponse.getCode().equals("200")){
                            callback.onResultSuccess(null);
                        }else {
                            callback.onResultFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription charging(ChargingParam chargingParam, HttpResultCallback<String> callback) {
        // RxUtil.apply() delivers a RequestIdBean; its request id is what the presenter later
        // polls with.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).charging(chargingParam)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean requestIdBean) {
                        callback.onResultSuccess(requestIdBean.getRequestId());
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * The snapshot vehicle state is handed to the callback unchanged.
     */
    public Subscription querySnapShotVehicleStatus(HttpResultCallback<VelStateInfo> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).querySnapshotVehicleState()
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<VelStateInfo>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VelStateInfo velStateInfo) {
                        callback.onResultSuccess(velStateInfo);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription queryVehicleChargingState(String requestId, HttpResultCallback<ChargingStateBean> callback) {
        // The request id travels as the single map entry "requestId".
        HashMap<String,String> map=new HashMap<>();
        map.put("requestId",requestId);
        // Uses CommonSubscriber over the full BaseResponse so the code can tell success, waiting
        // and failure apart.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).queryVehicleChargingState(map)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<ChargingStateBean>>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ChargingStateBean> chargingStateBean) {
                        // C00220: still in progress, neither success nor failure yet
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(chargingStateBean.getCode())
                        || RcConst.RRMOTE_CONTROL_WAITING.equals(chargingStateBean.getCode())){
                            // The waiting code enters the outer branch but calls nothing, so the
                            // caller hears nothing and its polling keeps going; only the success
                            // code delivers getData().
                            if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(chargingStateBean.getCode())){
                                callback.onResultSuccess(chargingStateBean.getData());
                            }
                        }else {
                            // Every code that is neither success nor waiting is a failure carrying
                            // the response message.
                            callback.onResultFailed(chargingStateBean.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription verifyPin(String userId,String pinCode, HttpResultCallback<String> callback) {
        // PIN check parameters are sent as the map entries "userId" and "pin".
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("pin",pinCode);
        return  BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).verifyPin(map)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<String>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // The server's string is passed through as is; the presenter does not use
                        // it.
                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}

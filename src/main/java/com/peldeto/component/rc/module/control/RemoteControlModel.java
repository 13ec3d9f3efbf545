/*
 * Wraps the remote-control HTTP endpoints: each method creates RemoteControlApi through
 * BaseHttpRequest, applies an RxUtil transformer, subscribes, reports through the given
 * HttpResultCallback and returns the Subscription so the caller can track it. The command methods
 * (door, horns, light, actual-state request, charging) use RxUtil.apply() with a subscriber typed
 * on the payload and pass back only the request id the server issued. The polling methods
 * (pollActualVehicleState and the three status queries) use RxUtil.io_main(), receive the whole
 * BaseResponse and decide from its code whether the command finished, is still waiting or failed.
 * No state is kept between calls.
 */
package com.peldeto.component.rc.module.control;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.rc.api.RemoteControlApi;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.RemoteControlStatus;
import com.peldeto.component.rc.bean.RequestIdBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RcConst;

import java.util.HashMap;

import rx.Subscription;

public class RemoteControlModel extends BaseModel {
    /**
     * Takes no arguments and hands the VelStateInfo payload straight to the callback; unlike the
     * actual-state query, no request id or polling is involved.
     */
    public Subscription querySnapShotVehicleStatus(HttpResultCallback<VelStateInfo> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .querySnapshotVehicleState()
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<VelStateInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VelStateInfo data) {
                        callback.onResultSuccess(data);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * Starts a live state query carrying the PIN in rcCommand; success yields only a request id,
     * which the caller must poll with pollActualVehicleState to get the state itself.
     */
    public Subscription queryActualVehicleState(RcCommand rcCommand, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .queryActualVehicleState(rcCommand)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean data) {
                        // Only the id is kept; the rest of RequestIdBean is dropped.
                        callback.onResultSuccess(data.getRequestId());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * Sends the door command, whose open or close choice travels in rcCommand; the returned
     * request id is what queryVehicleDoorState later polls.
     */
    public Subscription rcDoor(RcCommand rcCommand, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .doorControl(rcCommand)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean data) {
                        callback.onResultSuccess(data.getRequestId());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * Same request-id flow as rcDoor, for the horn command; the id is polled through
     * whistleCallback.
     */
    public Subscription rcHorns(RcCommand rcCommand, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .hornsControl(rcCommand)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean data) {
                        callback.onResultSuccess(data.getRequestId());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * Same request-id flow, for the light command; the id is polled through signalLightCallback.
     */
    public Subscription rcLight(RcCommand rcCommand, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .lightControl(rcCommand)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean data) {
                        callback.onResultSuccess(data.getRequestId());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Sends the request id as the single query parameter requestId. With io_main and a
     * CommonSubscriber the raw BaseResponse arrives here, and its code is checked below rather
     * than by the transformer.
     */
    public Subscription pollActualVehicleState(String requestId, HttpResultCallback<VelStateInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", requestId);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .pollActualVehicleState(params)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<VelStateInfo>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<VelStateInfo> velStateInfoBaseResponse) {
                        // Three outcomes: SUCCESS hands the VelStateInfo to the callback, WAITING
                        // calls nothing so the loop's next tick asks again, and any other code
                        // fails with the server message. Example: codes WAITING, WAITING, SUCCESS
                        // on three ticks give one success call, on the third.
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(velStateInfoBaseResponse.getCode()) || RcConst.RRMOTE_CONTROL_WAITING.equals(velStateInfoBaseResponse.getCode())) {
                            if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(velStateInfoBaseResponse.getCode())) {
                                callback.onResultSuccess(velStateInfoBaseResponse.getData());
                            }

                        } else {
                            // A failure here ends polling, since the presenter stops the loop in
                            // onResultFailed.
                            callback.onResultFailed(velStateInfoBaseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Polls a door command by request id, with the same SUCCESS / WAITING / other split as
     * pollActualVehicleState.
     */
    public Subscription queryVehicleDoorState(String requestId, HttpResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", requestId);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .queryVehicleDoorState(params)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<RemoteControlStatus>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Transport and subscriber errors land here; non-success codes in a
                        // delivered response are handled in onSuccess instead.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<RemoteControlStatus> remoteControlStatusBaseResponse) {
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(remoteControlStatusBaseResponse.getCode()) || RcConst.RRMOTE_CONTROL_WAITING.equals(remoteControlStatusBaseResponse.getCode())) {
                            if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(remoteControlStatusBaseResponse.getCode())) {
                                // The success value is the response message, not the
                                // RemoteControlStatus payload, so the presenter learns only that
                                // the command completed.
                                callback.onResultSuccess(remoteControlStatusBaseResponse.getMsg());
                            }
                        } else {
                            callback.onResultFailed(remoteControlStatusBaseResponse.getMsg());
                        }

                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Polls the light command's request id; only the code and message are read, never the
     * RemoteControlStatus payload.
     */
    public Subscription signalLightCallback(String requestId, HttpResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", requestId);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .signalLightCallback(params)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<RemoteControlStatus>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<RemoteControlStatus> stringBaseResponse) {
                        // WAITING falls through with no callback, which leaves the loop timer to
                        // retry or to run out into cancelProgress.
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(stringBaseResponse.getCode()) || RcConst.RRMOTE_CONTROL_WAITING.equals(stringBaseResponse.getCode())) {
                            if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(stringBaseResponse.getCode())) {
                                callback.onResultSuccess(stringBaseResponse.getMsg());
                            }
                        } else {
                            callback.onResultFailed(stringBaseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
    /**
     * Polls the horn command's request id, with the same branching as signalLightCallback.
     */
    public Subscription whistleCallback(String requestId, HttpResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", requestId);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .whistleCallback(params)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<RemoteControlStatus>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<RemoteControlStatus> stringBaseResponse) {
                        // The constant is the receiver of equals, so a null code counts as a
                        // failure rather than throwing.
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(stringBaseResponse.getCode()) || RcConst.RRMOTE_CONTROL_WAITING.equals(stringBaseResponse.getCode())) {
                            if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(stringBaseResponse.getCode())) {
                                callback.onResultSuccess(stringBaseResponse.getMsg());
                            }
                        } else {
                            callback.onResultFailed(stringBaseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Checks a PIN for a user: both values go in the parameter map under the keys userId and pin,
     * and the server's string reply is passed through unchanged.
     */
    public Subscription verifyPin(String userId, String pinCode, HttpResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pin", pinCode);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .verifyPin(params)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The error text reaches the callback, but the presenter's failure handler
                        // doesn't show it.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        callback.onResultSuccess(data);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }


    /**
     * Sends the charging parameters and returns the issued request id; none of the polling methods
     * here handles that id.
     */
    public Subscription charging(ChargingParam chargingParam, HttpResultCallback<String> callback) {
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class)
                .charging(chargingParam)
                .compose(RxUtil.apply())
                .subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean data) {
                        callback.onResultSuccess(data.getRequestId());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}

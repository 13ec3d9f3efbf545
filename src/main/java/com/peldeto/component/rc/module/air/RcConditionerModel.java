/*
 * Wraps the remote-control HTTP calls for air conditioning. Each method builds RemoteControlApi
 * from the shared BaseHttpRequest, applies an Rx scheduler transform, subscribes, and returns the
 * Subscription so the caller can cancel it. Results reach an HttpResultCallback: the command and
 * appointment calls pass on the request id from the response, the queries pass on their bean, and
 * in every method the subscriber's error string goes to onResultFailed. queryVehicleAirState
 * differs: it uses io_main and reads the raw response code itself, calling back only on success or
 * a hard failure.
 */
package com.peldeto.component.rc.module.air;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.net.observer.NoErrorMsgSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.rc.api.RemoteControlApi;
import com.peldeto.component.rc.bean.AirConditionSubscribe;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.ConditionSubscribeDelete;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.RequestIdBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RcConst;

import java.util.HashMap;

import rx.Subscription;

public class RcConditionerModel extends BaseModel {


    public Subscription airConditionRealTimeControl(RcCommand command, final HttpResultCallback<String> callback) {
        // Only the request id from the response reaches the callback; the RcCommand sent carries
        // the PIN and the target state string, "0" or "1" from the activity.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).airConditionRealTimeControl(command)
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RequestIdBean requestIdBean) {
                        callback.onResultSuccess(requestIdBean.getRequestId());
                    }

                    // Nothing is done on finish; success and error have each already reached the
                    // callback.
                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription addAirConditionAppointment(AirConditionSubscribe airConditionSubscribe, final HttpResultCallback<String> callback) {

        // Same pattern as the real-time command: the appointment goes out as given, and only the
        // returned request id comes back.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).addAirConditionAppointment(airConditionSubscribe)
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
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

    public Subscription deleteAirConditionerAppointment(ConditionSubscribeDelete conditionSubscribeDelete, final HttpResultCallback<String> callback) {

        // Deletion also answers with a request id, which the callback receives unchanged.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).deleteAirConditionerAppointment(conditionSubscribeDelete)
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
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

    public Subscription updateAirConditionerAppointment(AirStateBean.ProgramsBean programsBean, final HttpResultCallback<String> callback) {

        // The edited ProgramsBean is sent as it stands; the callback receives the request id.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).updateAirConditionerAppointment(programsBean)
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<RequestIdBean>() {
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
     * Errors are passed to the callback, so a caller waiting on it hears of a failure and is
     * released.
     */
    public Subscription queryAirConditionerAppointment(final HttpResultCallback<AirStateBean> callback) {

        // The whole AirStateBean is handed on, unlike the command calls, which keep only an id.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).queryAirConditionerAppointment()
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<AirStateBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(AirStateBean airStateBean) {
                        callback.onResultSuccess(airStateBean);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription querySnapShotVehicleStatus(final HttpResultCallback<VelStateInfo> callback) {
        // The snapshot is passed through as one VelStateInfo, with no check of its fields here.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).querySnapshotVehicleState()
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<VelStateInfo>() {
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

    public Subscription queryVehicleAirState(String requestId, final HttpResultCallback<AirStateBean> callback) {
        // The body holds a single entry, keyed "requestId".
        HashMap<String,String> body=new HashMap<>();
        body.put("requestId",requestId);
        // CommonSubscriber over BaseResponse exposes the response code, so the checks below decide
        // success themselves instead of relying on the subscriber.
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).queryVehicleAirState(body)
                .compose(RxUtil.io_main()).subscribe(new CommonSubscriber<BaseResponse<AirStateBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<AirStateBean> airStateBean) {
                        // A code that is neither success nor waiting fails with the server's
                        // message; a waiting code passes this check but not the next one, so no
                        // callback fires and the caller must query again.
                        if (!RcConst.RRMOTE_CONTROL_SUCCESS.equals(airStateBean.getCode())&&!RcConst.RRMOTE_CONTROL_WAITING.equals(airStateBean.getCode())) {
                            callback.onResultFailed(airStateBean.getMsg());
                            return;
                        }
                        // Only the success code delivers data; the bean inside the response is
                        // passed on without a null check.
                        if (RcConst.RRMOTE_CONTROL_SUCCESS.equals(airStateBean.getCode())) {
                            callback.onResultSuccess(airStateBean.getData());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription verifyPin(String userId, String pinCode, final HttpResultCallback<String> callback) {
        // The body carries the user id under "userId" and the code under "pin"; the server's plain
        // string result goes to the callback as is.
        HashMap<String,String> body=new HashMap<>();
        body.put("userId",userId);
        body.put("pin",pinCode);
        return BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).verifyPin(body)
                .compose(RxUtil.apply()).subscribe(new NoErrorMsgSubscriber<String>() {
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
}

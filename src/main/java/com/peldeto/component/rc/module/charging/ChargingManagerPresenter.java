/*
 * Drives the charging screen: it sends a charging command, polls for its outcome on a countdown
 * timer, refreshes the vehicle snapshot and checks the PIN, reporting each result to
 * ChargingManagerView. Every request's Subscription is added to rxManager. A successful charging
 * call stores the PIN and its time in RemoteControlManager and starts polling with the returned
 * request id. Each tick calls queryVehicleChargingState, and a definite success or failure stops
 * the timer, tells the view and reloads the snapshot. If the timer runs out first, cancleProgress
 * stops it and closes the view's progress; the application's in-RC-operation flag is set while
 * polling and cleared on stop.
 */
package com.peldeto.component.rc.module.charging;

import android.os.CountDownTimer;

import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.ChargingStateBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;

public class ChargingManagerPresenter extends BasePresenter<ChargingManagerView, ChargingManagerModel> {

    @Override
    protected ChargingManagerModel createModel() {
        return new ChargingManagerModel();
    }

    /**
     * Loads the snapshot vehicle status from the model (not the model's queryChargingState) and
     * hands it to onGetChargingState; it is also called after each polling outcome to refresh the
     * screen.
     */
    public void queryChargingState() {
        rxManager.add(mModel.querySnapShotVehicleStatus(new HttpResultCallback<VelStateInfo>() {
            @Override
            public void onResultSuccess(VelStateInfo data) {
                LogUtils.i("data--"+data.toString());
                mView.onGetChargingState(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void charging(ChargingParam chargingParam) {
        rxManager.add(mModel.charging(chargingParam,new HttpResultCallback<String>(){
            @Override
            public void onResultSuccess(String data) {
                // The PIN is remembered only after the server accepted the command, together with
                // System.currentTimeMillis() at that moment.
                RemoteControlManager.getInstence().setPin(chargingParam.getPin());
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());
                // data is the request id from the charging reply; every tick polls with it.
                startLoop(RemoteControlLoopManager.RC_LOOP_DELAY,RemoteControlLoopManager.RC_LOOP_INTERVAL,data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void queryVehicleChargingState(String requestId) {
        rxManager.add(mModel.queryVehicleChargingState(requestId,new HttpResultCallback<ChargingStateBean>(){

            @Override
            public void onResultSuccess(ChargingStateBean data) {
                // Stopping first cancels the countdown so no further ticks poll once a result is
                // known.
                stopLoop();
                mView.onChargingSuccess();
                queryChargingState();
            }

            @Override
            public void onResultFailed(String errMsg) {
                stopLoop();
                mView.onChargingFailed(errMsg);
                queryChargingState();
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
    /**
     * Non-null only while a polling timer is set up; stopLoop sets it back to null so the next
     * startLoop builds a fresh timer.
     */
    CountDownTimer countDownTimer ;
    // Polls the charging state on every tick until a result arrives or the timer runs out
    private void startLoop(long delay, long interval, String requestId) {
        if (countDownTimer==null){
            // The first argument is the timer's total run time and the second its tick period;
            // onTick fires every interval until the total elapses, then onFinish.
            countDownTimer = new CountDownTimer(delay,interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryVehicleChargingState(requestId);
                }

                @Override
                public void onFinish() {
                    cancleProgress();
                }
            };
        }
        // Marks the application as busy with a remote-control operation until stopLoop clears the
        // flag.
        BaseApplication.getApplication().setInRcOperation(true);
        countDownTimer.start();
    }
    public void stopLoop() {
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The flag is cleared even when no timer existed.
        BaseApplication.getApplication().setInRcOperation(false);
    }

    /**
     * Timeout path: ends polling, then tells the view to close its progress indicator.
     */
    public void cancleProgress() {
        stopLoop();
        mView.cancleProgress();
    }

    public void verifyPin(String pinCode) {
        // The user id is read from SPUtils under "user_id"; the failure message is dropped and the
        // view only learns that the check failed.
        rxManager.add(mModel.verifyPin(SPUtils.getInstance().getString("user_id"),pinCode, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onPinCodeCheckSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onPinCodeCheckFailed();
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
}

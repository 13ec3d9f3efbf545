/*
 * Drives remote-control commands between the view and the model. A command method sends its
 * request; on success it stores the PIN, records the PIN time and hands the returned request id to
 * RemoteControlLoopManager. The loop's ticks call back into the polling methods here, and each of
 * these stops the loop on a final result and tells the view rcSuccess or rcFail. A WAITING reply
 * triggers neither, and a two-minute timeout ends in cancelProgress. Every subscription goes into
 * rxManager, and results reach the view through mView.
 */
package com.peldeto.component.rc.module.control;

import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RemoteControlAction;

public class RemoteControlPresenter extends BasePresenter<RemoteControlView, RemoteControlModel> {
    @Override
    protected RemoteControlModel createModel() {
        return new RemoteControlModel();
    }

    //查询车辆快照状态
    public void querySnapShotVehicleStatus() {
        // Only refreshes the displayed state; it doesn't touch the loop or the PIN.
        rxManager.add(mModel.querySnapShotVehicleStatus(new HttpResultCallback<VelStateInfo>() {
            @Override
            public void onResultSuccess(VelStateInfo data) {
                mView.setVelStatus(data);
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

    //查询车辆实时状态
    public void queryActualVehicleStatus(String pin) {
        // The RcCommand is built from the PIN alone, unlike the door, horn and light commands,
        // which add a second argument.
        RcCommand rcCommand = new RcCommand(pin);
        rxManager.add(mModel.queryActualVehicleState(rcCommand, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                // Because the PIN and time are saved only after the server accepts the command, a
                // rejected request never opens the 20-minute window in RemoteControlManager.
                RemoteControlManager.getInstence().setPin(pin);//保存pin
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());//保存时间
                // data is the request id; ACTUAL_VEL_STATUS makes each tick call
                // pollActualVehicleState.
                RemoteControlLoopManager.getInstance().startLoop(data, RemoteControlAction.ACTUAL_VEL_STATUS, RemoteControlPresenter.this);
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

    //远控门锁
    public void rcDoor(String pin, String isOpen) {
        RcCommand rcCommand = new RcCommand(pin, isOpen);
        rxManager.add(mModel.rcDoor(rcCommand, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlManager.getInstence().setPin(pin);//保存pin
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());//保存时间
                // Starting with DOOR routes ticks to queryVehicleDoorState, which LOCK and UNLOCK
                // share.
                RemoteControlLoopManager.getInstance().startLoop(data, RemoteControlAction.DOOR, RemoteControlPresenter.this);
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

    public void rcHorns(String pin) {//鸣笛
        RcCommand rcCommand = new RcCommand(pin, "2");
        rxManager.add(mModel.rcHorns(rcCommand, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlManager.getInstence().setPin(pin);//保存pin
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());//保存时间
                // WHISTLE routes ticks to whistleCallback.
                RemoteControlLoopManager.getInstance().startLoop(data, RemoteControlAction.WHISTLE, RemoteControlPresenter.this);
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

    public void rcLight(String pin) {
        RcCommand rcCommand = new RcCommand(pin, "30");
        rxManager.add(mModel.rcLight(rcCommand, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlManager.getInstence().setPin(pin);//保存pin
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());//保存时间
                // FLASHLIGHT routes ticks to signalLightCallback.
                RemoteControlLoopManager.getInstance().startLoop(data, RemoteControlAction.FLASHLIGHT, RemoteControlPresenter.this);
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



    public void pollActualVehicleState(String requestId) {
        rxManager.add(mModel.pollActualVehicleState(requestId, new HttpResultCallback<VelStateInfo>() {
            @Override
            public void onResultSuccess(VelStateInfo data) {
                RemoteControlLoopManager.getInstance();
                // stopLoop is static, so it clears the shared timer and the in-operation flag
                // whichever presenter started them.
                RemoteControlLoopManager.stopLoop();
                // rcSuccess comes before setVelStatus, and the polled state is shown directly
                // instead of reloading the snapshot.
                mView.rcSuccess();
                mView.setVelStatus(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                RemoteControlLoopManager.getInstance();
                // A failure also ends polling at once; no later tick retries after a non-WAITING
                // code or a network error.
                RemoteControlLoopManager.stopLoop();
                mView.rcFail(errMsg);

            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void queryVehicleDoorState(String requestId) {
        rxManager.add(mModel.queryVehicleDoorState(requestId, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcSuccess();
                // A door result carries no vehicle state, so the snapshot is reloaded to show the
                // vehicle after the command.
                querySnapShotVehicleStatus();
            }

            @Override
            public void onResultFailed(String errMsg) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcFail(errMsg);
                // Unlike horn and light failures, a door failure also reloads the snapshot.
                querySnapShotVehicleStatus();
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
    public void whistleCallback(String requestId) {
        rxManager.add(mModel.whistleCallback(requestId, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcSuccess();
                querySnapShotVehicleStatus();
            }

            @Override
            public void onResultFailed(String errMsg) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcFail(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
    public void signalLightCallback(String requestId) {
        rxManager.add(mModel.signalLightCallback(requestId, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcSuccess();
                // A light or horn success returns only a message, so the snapshot is reloaded for
                // the new state.
                querySnapShotVehicleStatus();
            }

            @Override
            public void onResultFailed(String errMsg) {
                RemoteControlLoopManager.getInstance();
                RemoteControlLoopManager.stopLoop();
                mView.rcFail(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * Reached from the loop timer's onFinish after two minutes without a final code; stopping
     * first clears the in-operation flag before the view drops its progress.
     */
    public void cancelProgress() {
        RemoteControlLoopManager.getInstance();
        RemoteControlLoopManager.stopLoop();
        mView.cancelProgress();
    }

    public void verifyPin(String pinCode) {
        // The user id is read from the SPUtils entry user_id each time this runs.
        rxManager.add(mModel.verifyPin(SPUtils.getInstance().getString("user_id"), pinCode, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onPinCodeCheckSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                // The error text is not passed on; the view only learns that the check failed.
                mView.onPinCodeCheckFailed();
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void charging(ChargingParam chargingParam) {
        rxManager.add(mModel.charging(chargingParam, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                // The returned request id is unused and no loop starts; the view gets back the
                // original parameters.
                mView.delayAwakening(chargingParam);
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
}

/*
 * Sends air-conditioner commands and appointment changes to the server through the model, then
 * polls for their outcome. Each accepted command records the pin and the current time in
 * RemoteControlManager and starts one shared CountDownTimer, which queries the air state with the
 * request id the server returned. The first answer to that query, success or failure, stops the
 * timer and reports to the view. If the timer runs out first, the view's progress is cancelled.
 * The application-wide in-operation flag is set while a timer runs and cleared whenever the loop
 * stops.
 */
package com.peldeto.component.rc.module.air;

import android.os.CountDownTimer;

import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.bean.AirConditionSubscribe;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.ConditionSubscribeDelete;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;

public class RcConditionerPresenter extends BasePresenter<RcConditionerView, RcConditionerModel> {


    /**
     * The one active polling timer, or null when no poll is running. queryVehicleAirState also
     * compares against it to tell current responses from stale ones.
     */
    CountDownTimer countDownTimer;
    @Override
    protected RcConditionerModel createModel() {
        return new RcConditionerModel();
    }

    /**
     * Sends a live control command. The string returned on success is the request id the poll loop
     * queries with. A failure goes straight to the view and starts no loop.
     */
    public void airConditionRealTimeControl(RcCommand command) {

        rxManager.add(mModel.airConditionRealTimeControl(command, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String s) {
                // The pin is stored only after the server accepts the command, together with the
                // time it was recorded.
                RemoteControlManager.getInstence().setPin(command.getPin());
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());
                startLoop(RemoteControlLoopManager.RC_LOOP_DELAY, RemoteControlLoopManager.RC_LOOP_INTERVAL, s);
            }

            @Override
            public void onResultFailed(String s) {
                mView.showError(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * Follows the same flow as the live command: on success the pin is recorded and the returned
     * id is polled, and on failure the view shows the error.
     */
    public void addAirConditionAppointment(AirConditionSubscribe airConditionSubscribe) {
        rxManager.add(mModel.addAirConditionAppointment(airConditionSubscribe, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String s) {
                RemoteControlManager.getInstence().setPin(airConditionSubscribe.getPin());
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());
                startLoop(RemoteControlLoopManager.RC_LOOP_DELAY, RemoteControlLoopManager.RC_LOOP_INTERVAL, s);
            }

            @Override
            public void onResultFailed(String s) {
                mView.showError(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * Deleting an appointment follows the same pin-recording and polling flow as adding one.
     */
    public void deleteAirConditionerAppointment(ConditionSubscribeDelete conditionSubscribeDelete) {
        rxManager.add(mModel.deleteAirConditionerAppointment(conditionSubscribeDelete, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String s) {
                RemoteControlManager.getInstence().setPin(conditionSubscribeDelete.getPin());
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());
                startLoop(RemoteControlLoopManager.RC_LOOP_DELAY, RemoteControlLoopManager.RC_LOOP_INTERVAL, s);
            }

            @Override
            public void onResultFailed(String s) {
                mView.showError(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * Updates an existing program entry, taking the pin from the program bean itself, then polls
     * like the other commands.
     */
    public void updateAirConditionerAppointment(AirStateBean.ProgramsBean programsBean) {
        rxManager.add(mModel.updateAirConditionerAppointment(programsBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String s) {
                RemoteControlManager.getInstence().setPin((programsBean.getPin()));
                RemoteControlManager.getInstence().setPinRecordTime(System.currentTimeMillis());
                startLoop(RemoteControlLoopManager.RC_LOOP_DELAY,RemoteControlLoopManager.RC_LOOP_INTERVAL,s);
            }

            @Override
            public void onResultFailed(String s) {
                mView.showError(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * Fetches a vehicle status snapshot and hands it to the view as the appointment result. It
     * runs after a poll succeeds, so the view gets the updated state.
     */
    public void queryAirConditionerAppointment() {
        rxManager.add(mModel.querySnapShotVehicleStatus(new HttpResultCallback<VelStateInfo>() {
            @Override
            public void onResultSuccess(VelStateInfo airConditionAppointmentList) {
                mView.queryAppointmentSuccess(airConditionAppointmentList);
            }

            @Override
            public void onResultFailed(String s) {
                mView.showError(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    public void queryVehicleAirState(String s) {
        // The timer is captured when the request is sent. If stopLoop or a new startLoop has
        // replaced the field by the time the answer arrives, the answer belongs to an ended loop
        // and is dropped. For example, after the first success sets the field to null, later
        // answers from that loop's earlier ticks compare unequal and return.
        final CountDownTimer timer = countDownTimer;
        rxManager.add(mModel.queryVehicleAirState(s, new HttpResultCallback<AirStateBean>() {
            @Override
            public void onResultSuccess(AirStateBean airStateBean) {
                if (timer != countDownTimer) {
                    return;
                }
                // Stopping before notifying the view keeps further ticks from sending more queries
                // for a finished request.
                stopLoop();
                mView.queryVehicleAirStateSuccess();
                queryAirConditionerAppointment();
            }

            @Override
            public void onResultFailed(String s) {
                if (timer != countDownTimer) {
                    return;
                }
                stopLoop();
                mView.queryVehicleAirStateFailed(s);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    // Polls the air state for the request on every tick until a result arrives or the timer runs out
    private void startLoop(long delay, long interval, String requestId) {
        // An existing timer is stopped first, so a new timer is always built around the new id.
        stopLoop();
        if (null==countDownTimer){
            // The timer runs for delay milliseconds and fires onTick about every interval. With a
            // 30000 ms window and a 3000 ms interval, about ten queries go out unless one answers
            // first.
            countDownTimer = new CountDownTimer(delay, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryVehicleAirState(requestId);
                }

                @Override
                public void onFinish() {
                    // Reached only when no query answered in time. It stops the loop and clears
                    // the flag before the view hides its progress.
                    cancleProgress();
                }
            };
        }
        // The flag is raised after stopLoop has cleared it and stays set until the loop is
        // stopped, answered or runs out.
        BaseApplication.getApplication().setInRcOperation(true);
        countDownTimer.start();
    }

    /**
     * With no timer running, a call still clears the in-operation flag.
     */
    public void stopLoop(){
        if (null!=countDownTimer){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        BaseApplication.getApplication().setInRcOperation(false);
    }

    public void cancleProgress(){
        stopLoop();
        mView.cancleProgress();

    }
    /**
     * Checks the pin together with the user id kept in shared preferences under "user_id". The
     * view only learns pass or fail, and an empty result produces no callback.
     */
    public void verifyPin(String pin) {
        rxManager.add(mModel.verifyPin(SPUtils.getInstance().getString("user_id"), pin, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String s) {
                mView.onPinCodeCheckSuccess();
            }

            @Override
            public void onResultFailed(String s) {
                mView.onPinCodeCheckFailed();
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }


}

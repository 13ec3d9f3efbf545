/*
 * Polls for the outcome of a remote-control request. startLoop builds one shared CountDownTimer
 * that calls the presenter query matching the action every 3 seconds for up to 2 minutes, and when
 * the timer runs out its onFinish asks the presenter to cancel progress. The timer is held in a
 * static field, so only one poll runs at a time. The application's in-operation flag is set on
 * start and cleared by stopLoop, which the presenter calls once a query gives a final result.
 */
package com.peldeto.component.rc.module.control;

import android.os.CountDownTimer;

import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.rc.constant.RemoteControlAction;

public class RemoteControlLoopManager {
    private static RemoteControlLoopManager remoteControlManager;
    /**
     * With the 3 s interval this gives about 120000 / 3000 = 40 ticks before onFinish.
     */
    public static long RC_LOOP_DELAY = 2 * 60 * 1000L;//循环最大时间 120000
    public static long RC_LOOP_INTERVAL = 3 * 1000L;//循环间隔 3000

    private RemoteControlLoopManager() {
    }

    public static RemoteControlLoopManager getInstance() {
        if (remoteControlManager == null) {
            synchronized (RemoteControlLoopManager.class) {
                if (remoteControlManager == null) {
                    remoteControlManager = new RemoteControlLoopManager();
                }
            }
        }
        return remoteControlManager;
    }

    static CountDownTimer countDownTimer;

    public void startLoop(String requestId, RemoteControlAction remoteControlAction, RemoteControlPresenter presenter) {
        // The timer is built only when none exists, so its requestId, action and presenter stay as
        // first captured until stopLoop nulls the field; a second startLoop reuses that timer and
        // calls start on it again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(RC_LOOP_DELAY, RC_LOOP_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // There is no default branch, so any other action ticks without sending a
                    // query.
                    switch (remoteControlAction) {
                        case DOOR:
                        case LOCK:
                        case UNLOCK:
                            presenter.queryVehicleDoorState(requestId);
                            break;
                        case ACTUAL_VEL_STATUS:
                            presenter.pollActualVehicleState(requestId);
                            break;
                        case FLASHLIGHT:
                            presenter.signalLightCallback(requestId);
                            break;
                        case WHISTLE:
                            presenter.whistleCallback(requestId);
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    presenter.cancelProgress();
                }
            };
        }
        BaseApplication.getApplication().setInRcOperation(true);
        countDownTimer.start();
    }

    public static void stopLoop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field lets the next startLoop build a timer bound to the new request.
            countDownTimer = null;
        }
        BaseApplication.getApplication().setInRcOperation(false);
    }

    public static void destory() {
        remoteControlManager = null;
    }
}

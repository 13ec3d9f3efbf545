/*
 * Runs the whistle, light, lock and unlock vehicle commands from the UI through PIN entry, a
 * progress banner and a presenter request, and relays the outcome. Each doRcAction* method returns
 * early while a progress window is showing; otherwise it records the action and goes to
 * checkPinCode. checkPinCode either opens the PIN dialog or uses the stored PIN, and doRcAction
 * then shows the progress window and sends the matching request. The presenter reports back
 * through the RemoteControlView callbacks. Of these, rcSuccess, rcFail, showError and
 * cancelProgress close the progress window and forward the result to IRcHandlerListener, and the
 * rest only log. The showTop*Toast methods let the caller show a short alert chosen by the last
 * recorded action.
 */
package com.peldeto.component.rc.handler;

import android.content.Context;
import android.view.View;

import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.module.control.RemoteControlPresenter;
import com.peldeto.component.rc.module.control.RemoteControlView;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion.AnswerQuestionActivity;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

public class RcHandler implements IRcDialog ,RemoteControlView{
    /**
     * 进度弹框
     */
    private TopProgressPopWindow progressPopWindow;
    /**
     * 输入框
     */
    private PINInputDialog pinInputDialog;

    private RcHandler.IRcHandlerListener mIRcHandlerListener = null;
    /**
     * Created with the field; the constructor registers this object as its view, so the
     * presenter's results arrive in the callbacks below.
     */
    private RemoteControlPresenter mRemoteControlPresenter = new RemoteControlPresenter();
    /**
     * Holds the running action. Toasts and listener callbacks read it, so no other action starts
     * while the progress window of one is showing.
     */
    private RemoteControlAction mRemoteControlAction = null;

    /**
     * Each callback receives the action recorded by the latest doRcAction* call; when no listener
     * is set, notifications are skipped.
     */
    public interface IRcHandlerListener {
        void onRcActionSuccess(RemoteControlAction action);

        void onRcActionFailed(RemoteControlAction action, String reason);

        void onRcActionCancelProgress();
    }

    public void setIRcHandlerListener(RcHandler.IRcHandlerListener iRcHandlerListener) {
        mIRcHandlerListener = iRcHandlerListener;
    }

    public RcHandler() {
        mRemoteControlPresenter.setView(this);
    }

    public void doRcActionWhistle(Context context, View locationPopAt) {
        // Only a showing progress window blocks a new action; an open PIN dialog does not.
        if (progressPopWindow != null && progressPopWindow.isShowing()) return;
        this.mRemoteControlAction = RemoteControlAction.WHISTLE;
        // 输入pin码
        checkPinCode(context, locationPopAt, mRemoteControlAction);
    }

    public void doRcActionLight(Context context, View locationPopAt) {
        if (progressPopWindow != null && progressPopWindow.isShowing()) return;
        this.mRemoteControlAction = RemoteControlAction.FLASHLIGHT;
        // 输入pin码
        checkPinCode(context, locationPopAt, mRemoteControlAction);
    }

    public void doRcActionDoorLock(Context context, View locationPopAt) {
        if (progressPopWindow != null && progressPopWindow.isShowing()) return;
        this.mRemoteControlAction = RemoteControlAction.LOCK;
        // 输入pin码
        checkPinCode(context, locationPopAt, mRemoteControlAction);
    }

    public void doRcActionDoorUnLock(Context context, View locationPopAt) {
        if (progressPopWindow != null && progressPopWindow.isShowing()) return;
        this.mRemoteControlAction = RemoteControlAction.UNLOCK;
        // 输入pin码
        checkPinCode(context, locationPopAt, mRemoteControlAction);
    }


    /**
     * 需要时弹出pin码输入框，否则用已保存的pin码直接执行
     */
    private void checkPinCode(final Context context, final View locationPopAt,
                              final RemoteControlAction remoteControlAction) {
        // The choice is left to the RemoteControlManager singleton; when no input is needed, its
        // stored PIN is sent without prompting.
        if (RemoteControlManager.getInstence().isNeedInputPinCode()) {
            showPinInputDialog(context, locationPopAt, remoteControlAction);
        } else {
            doRcAction(context, locationPopAt, RemoteControlManager.getInstence().getPin(), remoteControlAction);
        }
    }

    /**
     * 云控
     *
     * @param context
     * @param pin
     */
    private void doRcAction(Context context, View locationPopAt, String pin, RemoteControlAction remoteControlAction) {
        // The progress window appears before the request is issued, and showProgressDialog first
        // closes any earlier one.
        showProgressDialog(context, locationPopAt, remoteControlAction);
        if (remoteControlAction == RemoteControlAction.WHISTLE) {
            mRemoteControlPresenter.rcHorns(pin);
        } else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            mRemoteControlPresenter.rcLight(pin);
        } else if (remoteControlAction == RemoteControlAction.LOCK) {
            // Lock and unlock share rcDoor and differ only in the second argument, "1" for lock
            // and "0" for unlock; any other action, such as ACTUAL_VEL_STATUS, gets the progress
            // window here but sends no request.
            mRemoteControlPresenter.rcDoor(pin, "1");
        } else if (remoteControlAction == RemoteControlAction.UNLOCK) {
            mRemoteControlPresenter.rcDoor(pin, "0");
        }

    }

    private void showProgressDialog(final Context context, View locationPopAt, RemoteControlAction remoteControlAction) {
        // Each call dismisses the previous progress window before replacing it.
        cancelProgressDialog();
        progressPopWindow = new TopProgressPopWindow(context);
        // setTitle also starts the countdown, so the timer is already running when showPopWindow
        // displays the window.
        if (remoteControlAction == RemoteControlAction.UNLOCK) {
            progressPopWindow.setTitle(R.string.rc_control_door_unlocked);
        } else if (remoteControlAction == RemoteControlAction.LOCK) {
            progressPopWindow.setTitle(R.string.rc_control_door_locked);
        } else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            progressPopWindow.setTitle(R.string.rc_control_light);
        } else if (remoteControlAction == RemoteControlAction.WHISTLE) {
            progressPopWindow.setTitle(R.string.rc_control_whistle);
        } else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            progressPopWindow.setTitle(R.string.rc_control_vel_actual_status);
        }
        progressPopWindow.showPopWindow(locationPopAt);
    }

    /**
     * A new dialog is built on every prompt, and the field keeps only the latest one for
     * cancelPinInputDialog.
     */
    private void showPinInputDialog(final Context context, final View locationPopAt, final RemoteControlAction remoteControlAction) {
        pinInputDialog = new PINInputDialog(context);
        pinInputDialog.setClickListener(new PINInputDialog.DialogClickListener() {
            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                // Stores the inverse of the remember flag: ticking remember passes false, and
                // leaving it unticked passes true.
                RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
                // The typed PIN is sent as it is, with the context, anchor and action captured
                // when the dialog was opened.
                doRcAction(context, locationPopAt, pinCode, remoteControlAction);
            }

            @Override
            public void onForgetPinCode() {
                // Opens the security-question screen for the current VIN; the pending action is
                // not run.
                AnswerQuestionActivity.launch(context, Util.getVin());
            }

            // Cancelling runs nothing, and mRemoteControlAction keeps the action that was
            // recorded.
            @Override
            public void onCancel() {
            }
        });
        pinInputDialog.show();
    }

    /**
     * 提示远程成功
     */
    public void showTopSuccessToast(Context context, View topLocationAt) {
        // A new alert is created on each call; earlier alerts are not tracked and close on their
        // own timers.
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(context);
        // The show is posted to the anchor's queue, so on the main thread the content set below is
        // in place before the alert appears.
        topAlertPopWindow.showPopWindow(topLocationAt);
        // If mRemoteControlAction is null or matches none of the branches, no content is set and
        // no dismissal is scheduled.
        if (mRemoteControlAction == RemoteControlAction.UNLOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_unlocked_success, R.mipmap.rc_icon_control_success);
        } else if (mRemoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_locked_success, R.mipmap.rc_icon_control_success);
        } else if (mRemoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_light_success, R.mipmap.rc_icon_control_success);
        } else if (mRemoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_success, R.mipmap.rc_icon_control_success);
        } else if (mRemoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_vel_actual_status_success, R.mipmap.rc_icon_control_success);
        }
    }

    /**
     * 提示远程超时
     */
    public void showTopTimeOutToast(Context context, View topLocationAt) {
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(context);
        topAlertPopWindow.showPopWindow(topLocationAt);
        if (mRemoteControlAction == RemoteControlAction.UNLOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_unlock_door_timeout, R.mipmap.rc_icon_attention);
        } else if (mRemoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_lock_door_timeout, R.mipmap.rc_icon_attention);
        } else if (mRemoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_flashlight_timeout, R.mipmap.rc_icon_attention);
        } else if (mRemoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_timeout, R.mipmap.rc_icon_attention);
        } else if (mRemoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_actual_vel_status_timeout, R.mipmap.rc_icon_attention);
        }
    }

    /**
     * 失败时提示具体原因
     */
    public void showTopFailedToast(Context context,View topLocationAt ,String message){
        // The failure alert shows the caller's message text with the attention icon and closes
        // after TopAlertPopWindow.ALERT_TIME.
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(context);
        topAlertPopWindow.showPopWindow(topLocationAt);
        topAlertPopWindow.setAlertContentAndDismiss(message, R.mipmap.rc_icon_attention);
    }

    @Override
    public void cancelPinInputDialog() {
        // Affects only the most recently created dialog, and does nothing before any dialog has
        // been shown.
        if (pinInputDialog != null) {
            pinInputDialog.cancel();
        }
    }

    @Override
    public void cancelProgressDialog() {
        LogUtils.i("RcHandler.cancelProgressDialog");
        // Does nothing before any progress window exists; dismissPopupWindow itself skips a window
        // that is not showing.
        if (progressPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
        }
    }

    /**
     * The vehicle status is not used here; the call is only logged.
     */
    @Override
    public void setVelStatus(VelStateInfo velStateInfo) {
        LogUtils.i("RcHandler.setVelStatus");
    }

    /**
     * The progress window is closed first, then the listener is told which action succeeded.
     */
    @Override
    public void rcSuccess() {
        cancelProgressDialog();
        if (mIRcHandlerListener != null) {
            mIRcHandlerListener.onRcActionSuccess(mRemoteControlAction);
        }
        LogUtils.i("RcHandler.rcSuccess");
    }

    /**
     * The failure reason is forwarded together with the recorded action.
     */
    @Override
    public void rcFail(String msg) {
        cancelProgressDialog();
        if (mIRcHandlerListener != null) {
            mIRcHandlerListener.onRcActionFailed(mRemoteControlAction,msg);
        }
        LogUtils.i("RcHandler.rcFail->" + msg);
    }

    /**
     * A cancel from the presenter closes the progress window and notifies the listener without an
     * action or reason.
     */
    @Override
    public void cancelProgress() {
        cancelProgressDialog();
        if (mIRcHandlerListener != null) {
            mIRcHandlerListener.onRcActionCancelProgress();
        }
        LogUtils.i("RcHandler.cancelProgress");
    }

    @Override
    public void onPinCodeCheckSuccess() {
        LogUtils.i("RcHandler.onPinCodeCheckSuccess");
    }

    @Override
    public void onPinCodeCheckFailed() {
        LogUtils.i("RcHandler.onPinCodeCheckFailed");
    }

    @Override
    public void delayAwakening(ChargingParam chargingParam) {
        LogUtils.i("RcHandler.delayAwakening");
    }

    @Override
    public void showLoading() {
        LogUtils.i("RcHandler.showLoading");
    }

    @Override
    public void hideLoading() {
        LogUtils.i("RcHandler.hideLoading");
    }

    /**
     * Handled the same way as rcFail: the progress window is closed and the error message is
     * reported as a failure of the recorded action.
     */
    @Override
    public void showError(String errorMsg) {
        cancelProgressDialog();
        if (mIRcHandlerListener != null) {
            mIRcHandlerListener.onRcActionFailed(mRemoteControlAction,errorMsg);
        }
        LogUtils.i("RcHandler.showError->" + errorMsg);
    }

    /**
     * Meant to be called when the host is torn down; it acts only if the application reports a
     * remote operation in progress.
     */
    public void onDestroyRC() {
        //如果退出的时候处于远程执行,那么就终止轮询
        if (BaseApplication.getApplication().isInRcOperation()) {
            // Stops the polling loop before destroying the loop manager.
            RemoteControlLoopManager.stopLoop();
            RemoteControlLoopManager.destory();
        }
    }
}

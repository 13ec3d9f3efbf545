/*
 * Screen that shows the vehicle's door lock state and which doors are open, and sends remote
 * commands: lock, unlock, flash lights, sound the horn and fetch live status. A drag on the slide
 * widget or a button tap goes to checkPinCode, which stores the action and then either opens the
 * PIN dialog or uses the stored PIN. doRcAction then shows a progress popup and calls the
 * presenter. The presenter answers through the RemoteControlView callbacks, which close that popup
 * and show a result alert chosen by the same stored action field. initView must bind the views
 * before the permission check runs, because that check may swap out the slider and disable
 * buttons.
 */
package com.peldeto.component.rc.module.fuel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.RcSingleTipsDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.module.control.RemoteControlPresenter;
import com.peldeto.component.rc.module.control.RemoteControlView;
import com.peldeto.component.rc.utils.PermissionTool;
import com.peldeto.component.rc.widget.VerticalSlideLayout;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion.AnswerQuestionActivity;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;

/**
 * 远程加油界面
 */
public class RcFuelActivity  extends BaseMVPActivity<RemoteControlPresenter> implements
        RemoteControlView, VerticalSlideLayout.OnDragListener, PINInputDialog.DialogClickListener,
        View.OnClickListener {

    private TextView rcTvUpdateTime;
    private LinearLayout llLastUpdate;
    private TextView rcTvFuelDoorStatus;
    private FrameLayout rcFlSlide;
    private VerticalSlideLayout rcVsl;
    private FrameLayout rcFlFuelLight;
    private ImageView rcIvFrontLight;
    private ImageView rvIvRefresh;
    private LinearLayout rcBtFlashLight;
    private LinearLayout rcBtWhistle;
    private ImageView rcIvFlashlight;
    private ImageView rcIvWhistle;
    private View rcViewPopLocation;
    private ImageView rcIvRightOption;
    private LinearLayout rcBtUnlock;
    private LinearLayout rcBtLock;
    private ImageView rcIvLock;
    private ImageView rcIvUnlock;

    /**
     * Shared PIN dialog whose confirm, forget and cancel callbacks come back to this activity's
     * own onConfirm, onForgetPinCode and onCancel.
     */
    PINInputDialog pinInputDialog;

    /**
     * Action currently in progress; it stays set after the command ends, so later timeout or
     * success callbacks still read it.
     */
    RemoteControlAction remoteControlAction;
    private TextView mTitle;
    private TopProgressPopWindow progressPopWindow;

    private ImageView dsOilLfIv;
    private ImageView dsOilLbIv;
    private ImageView dsOilRfIv;
    private ImageView dsOilRbIv;
    private ImageView dsOilLfLIv;
    private ImageView dsOilLbLIv;
    private ImageView dsOilRfLIv;
    private ImageView dsOilRbLIv;
    private SwipeRefreshLayout dsOilRefreshSRL;

    /**
     * Id of the last accepted click, written only in onClick.
     */
    private int actionId;
    private RelativeLayout rc_rl_fuel;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_rc_fuel;
    }

    @Override
    public void initView() {
        initViewClick();
        mTitle.setText(getResources().getString(R.string.rc_control_fuel));
        rcIvRightOption.setVisibility(View.VISIBLE);
        // The slide widget is created in code rather than inflated, so checkPermission can remove
        // it from rcFlSlide and inflate a placeholder layout in its place.
        rcVsl = new VerticalSlideLayout(this);
        rcVsl.setOnDragListener(this);
        rcFlSlide.addView(rcVsl);
        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(this);
        progressPopWindow = new TopProgressPopWindow(this);

        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(this);
        checkPermission();
    }

    /**
     * Binds every view used by the activity and registers this activity as the click handler for
     * the tappable ones, so all taps go through the single onClick switch.
     */
    private void initViewClick() {
        rc_rl_fuel = (RelativeLayout) findViewById(R.id.rc_rl_fuel);
        mTitle = (TextView) findViewById(R.id.tv_title);
        rcTvUpdateTime = (TextView) findViewById(R.id.rc_tv_update_time);
        llLastUpdate = (LinearLayout) findViewById(R.id.ll_last_update);
        rcTvFuelDoorStatus = (TextView) findViewById(R.id.rc_tv_fuel_door_status);
        rcFlSlide = (FrameLayout) findViewById(R.id.rc_fl_slide);
        rcFlFuelLight = (FrameLayout) findViewById(R.id.rc_fl_fuel_light);
        rcIvFrontLight = (ImageView) findViewById(R.id.rc_iv_frontlight);
        rvIvRefresh = (ImageView) findViewById(R.id.rv_iv_refresh);
        rcBtFlashLight = (LinearLayout) findViewById(R.id.rc_bt_flash_light);
        rcBtWhistle = (LinearLayout) findViewById(R.id.rc_bt_whistle);
        rcIvFlashlight = (ImageView) findViewById(R.id.rc_iv_flashlight);
        rcIvWhistle = (ImageView) findViewById(R.id.rc_iv_whistle);
        rcViewPopLocation = findViewById(R.id.rc_view_pop_location);
        rcIvRightOption = (ImageView) findViewById(R.id.ds_view_toolbar_right_iv);
        rcBtUnlock = (LinearLayout) findViewById(R.id.rc_bt_unlock);
        rcBtLock = (LinearLayout) findViewById(R.id.rc_bt_lock);
        rcIvLock = (ImageView) findViewById(R.id.rc_iv_lock);
        rcIvUnlock = (ImageView) findViewById(R.id.rc_iv_unlock);

        dsOilLfIv = (ImageView) findViewById(R.id.ds_oil_lf_iv);
        dsOilLbIv = (ImageView) findViewById(R.id.ds_oil_lb_iv);
        dsOilRfIv = (ImageView) findViewById(R.id.ds_oil_rf_iv);
        dsOilRbIv = (ImageView) findViewById(R.id.ds_oil_rb_iv);
        dsOilLfLIv = (ImageView) findViewById(R.id.ds_oil_lf_l_iv);
        dsOilLbLIv = (ImageView) findViewById(R.id.ds_oil_lb_l_iv);
        dsOilRfLIv = (ImageView) findViewById(R.id.ds_oil_rf_l_iv);
        dsOilRbLIv = (ImageView) findViewById(R.id.ds_oil_rb_l_iv);
        dsOilRefreshSRL = findViewById(R.id.rc_fuel_srl_refresh);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);

        llLastUpdate.setOnClickListener(this);
        rvIvRefresh.setOnClickListener(this);
        rcBtFlashLight.setOnClickListener(this);
        rcBtWhistle.setOnClickListener(this);
        rcIvRightOption.setOnClickListener(this);
        rcBtUnlock.setOnClickListener(this);
        rcBtLock.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // A pull-to-refresh fetches the snapshot status, which needs no PIN; setVelStatus or
        // showError then stops the spinner through hideRefresh.
        dsOilRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.querySnapShotVehicleStatus();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Applies per-service permission results to the UI. The status check disables the refresh
     * controls when either test fails, and runs the first snapshot query only when both pass. The
     * door, light and horn checks act only when checkPermission is true and checkPermissionIsable
     * is false. In that case they disable the buttons and switch to the alternate icons.
     */
    public void checkPermission(){
        PermissionTool permissionTool  =PermissionTool.getInstance(this);
        if(!permissionTool.checkPermission(ServiceCode.VEHINFO.getCode()) || !permissionTool.checkPermissionIsable(ServiceCode.VEHINFO.getCode())){
            llLastUpdate.setEnabled(false);
            rvIvRefresh.setEnabled(false);
        }else{
            mPresenter.querySnapShotVehicleStatus();
        }
        // For doors, the draggable slider is replaced by a static layout, so no drag can trigger
        // onUnlockDone or onLockDone.
        if(permissionTool.checkPermission(ServiceCode.RC_DOOR.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_DOOR.getCode())){
            rcFlSlide.removeView(rcVsl);
            View.inflate(this,R.layout.rc_layout_vertical_slide_default,rcFlSlide);
            rcBtLock.setEnabled(false);
            rcBtUnlock.setEnabled(false);
            rcIvUnlock.setImageResource(R.mipmap.rc_icon_unlock_enable);
            rcIvLock.setImageResource(R.mipmap.rc_icon_lock_enable);
        }
        if(permissionTool.checkPermission(ServiceCode.RC_LIGHT.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_LIGHT.getCode())){
            rcBtFlashLight.setEnabled(false);
            rcIvFlashlight.setImageResource(R.mipmap.rc_icon_light_enable);
        }
        if(permissionTool.checkPermission(ServiceCode.RC_WHISTLE.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_WHISTLE.getCode())){
            rcBtWhistle.setEnabled(false);
            rcIvWhistle.setImageResource(R.mipmap.rc_icon_whistle_enable);
        }
    }

    @Override
    public RemoteControlPresenter createPresenter() {
        return new RemoteControlPresenter();
    }

    /**
     * Updates the screen from a status result; an empty result returns before anything is touched.
     */
    @Override
    public void setVelStatus(VelStateInfo velStateInfo) {
        if(EmptyUtils.isEmpty(velStateInfo)){
            return;
        }
        // If the server sends no update time, the current time is shown instead.
        rcTvUpdateTime.setText(String.format(getString(R.string.rc_last_update),velStateInfo.getVehinfoUpdateTime() == null ? TimeUtils.getNowString() : velStateInfo.getVehinfoUpdateTime()));
        if(velStateInfo.getDoorsState() != null){
            String doorsState = velStateInfo.getDoorsState().getDoors_locking_state();
            // A value of "1" means locked. Locked hides all eight door images, whatever the
            // opening states say.
            if(!TextUtils.isEmpty(doorsState) && doorsState.equals("1")){ //1表示上锁
                rcTvFuelDoorStatus.setText(String.format(getString(R.string.rc_door_status),"已上锁"));
                rcVsl.setState(VerticalSlideLayout.State.LOCK);
                dsOilLfIv.setVisibility(View.GONE);
                dsOilLfLIv.setVisibility(View.GONE);
                dsOilRfIv.setVisibility(View.GONE);
                dsOilRfLIv.setVisibility(View.GONE);
                dsOilLbIv.setVisibility(View.GONE);
                dsOilLbLIv.setVisibility(View.GONE);
                dsOilRbIv.setVisibility(View.GONE);
                dsOilRbLIv.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(doorsState) && doorsState.equals("0")){ //0表示解锁
                rcTvFuelDoorStatus.setText(String.format(getString(R.string.rc_door_status),"已解锁"));
                rcVsl.setState(VerticalSlideLayout.State.UNLOCK);
                ArrayList<Integer> doorsOpeningState = velStateInfo.getDoorsState().getDoors_opening_state();
                // Each door image pair is shown for a value of 1 and hidden otherwise. Index 0
                // maps to lf, 1 to rf, 2 to lb and 3 to rb. For example [1,0,0,1] shows the lf and
                // rb pairs. With fewer than four entries the images keep their previous state.
                if(doorsOpeningState != null && doorsOpeningState.size()>=4){
                    //门开启状态
                    if(doorsOpeningState.get(0).intValue() == 1){
                        dsOilLfIv.setVisibility(View.VISIBLE);
                        dsOilLfLIv.setVisibility(View.VISIBLE);
                    }else{
                        dsOilLfIv.setVisibility(View.GONE);
                        dsOilLfLIv.setVisibility(View.GONE);
                    }
                    if(doorsOpeningState.get(1).intValue() == 1){
                        dsOilRfIv.setVisibility(View.VISIBLE);
                        dsOilRfLIv.setVisibility(View.VISIBLE);
                    }else{
                        dsOilRfIv.setVisibility(View.GONE);
                        dsOilRfLIv.setVisibility(View.GONE);
                    }
                    if(doorsOpeningState.get(2).intValue() == 1){
                        dsOilLbIv.setVisibility(View.VISIBLE);
                        dsOilLbLIv.setVisibility(View.VISIBLE);
                    }else{
                        dsOilLbIv.setVisibility(View.GONE);
                        dsOilLbLIv.setVisibility(View.GONE);
                    }
                    if(doorsOpeningState.get(3).intValue() == 1){
                        dsOilRbIv.setVisibility(View.VISIBLE);
                        dsOilRbLIv.setVisibility(View.VISIBLE);
                    }else{
                        dsOilRbIv.setVisibility(View.GONE);
                        dsOilRbLIv.setVisibility(View.GONE);
                    }
                }

            }
        }
        hideRefresh();
    }

    /**
     * Stops the pull-to-refresh spinner only if it is running, so it is harmless to call after a
     * query that was not started by a swipe.
     */
    private void hideRefresh() {
        if (dsOilRefreshSRL.isRefreshing()) {
            dsOilRefreshSRL.setRefreshing(false);
        }
    }


    /**
     * Closes the progress popup and shows a success alert anchored at rcViewPopLocation.
     */
    @Override
    public void rcSuccess() {
        progressPopWindow.dismissPopupWindow();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        topAlertPopWindow.showPopWindow(rcViewPopLocation);
        // The success text is picked from the action stored in checkPinCode.
        if (remoteControlAction == RemoteControlAction.UNLOCK){
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_unlocked_success,R.mipmap.rc_icon_control_success);
        }else if (remoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_locked_success,R.mipmap.rc_icon_control_success);
        }else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_light_success,R.mipmap.rc_icon_control_success);
            // Only the flashlight action also plays the on-screen light animation.
            flashLightAnim();
        }else if (remoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_success,R.mipmap.rc_icon_control_success);
        }else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_vel_actual_status_success,R.mipmap.rc_icon_control_success);
        }
    }

    /**
     * 灯光动画
     */
    private void flashLightAnim() {
        // Both the container and the front-light image are made visible for the animation and
        // hidden again when it ends.
        rcFlFuelLight.setVisibility(View.VISIBLE);
        rcIvFrontLight.setVisibility(View.VISIBLE);

        // The fade runs from transparent to opaque over 1000 ms. A repeat count of 5 gives 6 plays
        // in all, so about 6 seconds before onAnimationEnd hides the views.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(5);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rcIvFrontLight.setVisibility(View.GONE);
                rcFlFuelLight.clearAnimation();
                rcFlFuelLight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rcFlFuelLight.startAnimation(alphaAnimation);
    }

    /**
     * Shows the failure message from the presenter as given, with the attention icon, for any
     * action.
     */
    @Override
    public void rcFail(String msg) {
        progressPopWindow.dismissPopupWindow();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        topAlertPopWindow.showPopWindow(rcViewPopLocation);
        topAlertPopWindow.setAlertContentAndDismiss(msg, R.mipmap.rc_icon_attention);
    }

    @Override
    public void cancelProgress() {
        mPresenter.querySnapShotVehicleStatus();
        progressPopWindow.dismissPopupWindow();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        topAlertPopWindow.showPopWindow(rcViewPopLocation);
        if (remoteControlAction == RemoteControlAction.UNLOCK){
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_unlock_door_timeout,R.mipmap.rc_icon_attention);
        }else if (remoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_lock_door_timeout,R.mipmap.rc_icon_attention);
        }else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_flashlight_timeout,R.mipmap.rc_icon_attention);
        }else if (remoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_timeout,R.mipmap.rc_icon_attention);
        }else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_actual_vel_status_timeout,R.mipmap.rc_icon_attention);
        }
    }

    @Override
    public void onPinCodeCheckSuccess() {

    }

    /**
     * A wrong PIN opens a separate dialog with an error text, not the shared one. Its confirm goes
     * straight to doRcAction without changing the remember-PIN setting, and its cancel does
     * nothing, so the slider is not moved back.
     */
    @Override
    public void onPinCodeCheckFailed() {
        showPinInputDialog(R.string.pin_code_error);
    }


    @Override
    public void delayAwakening(ChargingParam chargingParam) {

    }

    /**
     *  显示关于远程的提示内容
     */
    private void showAboutRcDialog(){
        RcSingleTipsDialog dialog=new RcSingleTipsDialog(this);
        dialog.show();
        dialog.switchShowAbout(0);
    }

    /**
     * Called by the slide widget when a drag reaches the unlock end; onLockDone is the same for
     * the lock end.
     */
    @Override
    public void onUnlockDone() {
        checkPinCode(RemoteControlAction.UNLOCK);
    }

    @Override
    public void onLockDone() {
        checkPinCode(RemoteControlAction.LOCK);
    }

    public void checkPinCode(RemoteControlAction remoteControlAction){
        // The action is stored before any dialog opens. doRcAction, onCancel, rcSuccess and
        // cancelProgress all branch on this field, so no other action starts while one runs.
        if (progressPopWindow.isShowing()) return;
        this.remoteControlAction = remoteControlAction;
        // When no PIN input is needed, the PIN held by RemoteControlManager is sent without
        // showing any dialog.
        if(RemoteControlManager.getInstence().isNeedInputPinCode()){
            pinInputDialog.show();
        }else{
            doRcAction(RemoteControlManager.getInstence().getPin());
        }
    }

    /**
     * 显示PIN码输入弹窗
     */
    protected void showPinInputDialog(int resId) {
        PINInputDialog pinInputDialog =new PINInputDialog(this,false);
        pinInputDialog.setClickListener(new PINInputDialog.DialogClickListener() {

            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                doRcAction(pinCode);
            }

            @Override
            public void onForgetPinCode() {

            }

            @Override
            public void onCancel() {

            }
        });
        pinInputDialog.show();
        if(resId != -1){
            pinInputDialog.setTextContent(resId);
        }

    }

    /**
     * Sends the stored action with the given PIN. The work is posted to rc_rl_fuel's message
     * queue, so it runs on the main thread after the current event, and the popup is shown with
     * its anchor view in place. If no action is stored, the runnable does nothing.
     */
    private void doRcAction(String pinCode) {
        rc_rl_fuel.post(new Runnable() {
            @Override
            public void run() {
                progressPopWindow.showPopWindow(rcViewPopLocation);
                // The door command codes "0" for unlock and "1" for lock match the values that
                // setVelStatus reads for the lock state.
                if (remoteControlAction == RemoteControlAction.UNLOCK){
                    progressPopWindow.setTitle(R.string.rc_control_door_unlocked);
                    //0 表示解锁
                    mPresenter.rcDoor(pinCode,"0");
                }else if (remoteControlAction == RemoteControlAction.LOCK) {
                    progressPopWindow.setTitle(R.string.rc_control_door_locked);
                    //1 表示闭锁
                    mPresenter.rcDoor(pinCode,"1");
                }else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
                    progressPopWindow.setTitle(R.string.rc_control_light);
                    mPresenter.rcLight(pinCode);
                }else if (remoteControlAction == RemoteControlAction.WHISTLE) {
                    progressPopWindow.setTitle(R.string.rc_control_whistle);
                    mPresenter.rcHorns(pinCode);
                }else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
                    progressPopWindow.setTitle(R.string.rc_control_vel_actual_status);
                    mPresenter.queryActualVehicleStatus(pinCode);
                }
            }
        });

    }

    /**
     * Clears both the progress popup and the refresh spinner, then posts the alert so it is shown
     * from the main thread after the current event.
     */
    @Override
    public void showError(String errorMsg) {
        progressPopWindow.dismissPopupWindow();
        hideRefresh();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        rc_rl_fuel.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rcViewPopLocation);
                topAlertPopWindow.setAlertContentAndDismiss(errorMsg, R.mipmap.rc_icon_attention);
            }
        });

    }

    /**
     * If the user ticks remember, setNeedPopupPinDialog is given false. This affects whether later
     * calls to checkPinCode show the dialog.
     */
    @Override
    public void onConfirm(String pinCode, boolean isNeedRemember) {
        RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
        doRcAction(pinCode);
    }

    /**
     * Starts the security-question screen for the vehicle id from Util.getVin().
     */
    @Override
    public void onForgetPinCode() {
        AnswerQuestionActivity.launch(RcFuelActivity.this, Util.getVin());
    }

    /**
     * Cancelling the PIN dialog after a drag moves the slider back to where it started: a
     * cancelled unlock returns to lock, and a cancelled lock returns to unlock. Button-only
     * actions need no reset.
     */
    @Override
    public void onCancel() {
        if (remoteControlAction == RemoteControlAction.UNLOCK){
            rcVsl.backToLock();
        }else if (remoteControlAction == RemoteControlAction.LOCK){
            rcVsl.backToUnlock();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a remote operation is marked as running. The back arrow in onClick
        // applies the same rule.
        if(BaseApplication.getApplication().isInRcOperation()) return;
        super.onBackPressed();
    }

    /**
     * 打开远程加油界面
     */
    public static void launch(Context context) {
        Intent intent=new Intent();
        intent.setClass(context, RcFuelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps on the same view id in quick succession are dropped, so each tap starts at most one
        // request.
        if(NoDoubleClickUtil.isFastDoubleClick(v.getId())){
            return;
        }
        actionId = v.getId();
        if(R.id.iv_back == actionId){
            if(BaseApplication.getApplication().isInRcOperation()) return;
            finish();
        }else if(actionId == R.id.ll_last_update){
            // Tapping the last-update row fetches the snapshot without a PIN, while the refresh
            // icon asks for live status through the PIN flow.
            mPresenter.querySnapShotVehicleStatus();
        }else if(actionId == R.id.rv_iv_refresh){
            checkPinCode(RemoteControlAction.ACTUAL_VEL_STATUS);
        }else if(actionId == R.id.rc_bt_flash_light){
            checkPinCode(RemoteControlAction.FLASHLIGHT);
        }else if(actionId == R.id.rc_bt_whistle) {
            checkPinCode(RemoteControlAction.WHISTLE);
        }else if(R.id.ds_view_toolbar_right_iv == actionId) {
            LogUtils.i("RcFuelActivity.onViewClick.ds_view_toolbar_right_iv");
            showAboutRcDialog();
        }else if(actionId == R.id.rc_bt_unlock){
            checkPinCode(RemoteControlAction.UNLOCK);
        }else if(actionId == R.id.rc_bt_lock){
            checkPinCode(RemoteControlAction.LOCK);
        }

    }
    /**
     * Dismisses the progress popup so it does not outlive the window, and stops and releases the
     * shared polling loop. The null check covers a teardown before initView has created the popup.
     */
    @Override
    protected void onDestroy() {
        if(progressPopWindow != null){
            progressPopWindow.dismissPopupWindow();
        }
        RemoteControlLoopManager.stopLoop();
        RemoteControlLoopManager.destory();
        super.onDestroy();
    }
}

/*
 * Drives a vehicle remote-control screen: it reads a vehicle status snapshot through
 * RemoteControlPresenter, paints the door, air-conditioner, charging and battery views from it,
 * and sends door, light, horn and actual-status commands after a PIN step. Clicks go through
 * onClick to checkPinCode, which stores the chosen action in remoteControlAction and then either
 * opens the PIN dialog or calls doRcAction with the stored PIN; doRcAction shows the progress
 * popup and calls the presenter. The presenter answers through the RemoteControlView callbacks,
 * which read the shared remoteControlAction and velStateInfo fields. PermissionTool results decide
 * which controls are disabled or hidden, and back navigation is ignored while the application
 * reports a remote operation in progress.
 */
package com.peldeto.component.rc.module.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.ChargingStateBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.ChargingHmiState;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.RcSingleTipsDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.air.RcConditionerActivity;
import com.peldeto.component.rc.module.air.RcConditionerReservationActivity;
import com.peldeto.component.rc.module.charging.ChargingManagerActivity;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.module.control.RemoteControlPresenter;
import com.peldeto.component.rc.module.control.RemoteControlView;
import com.peldeto.component.rc.utils.PermissionTool;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion.AnswerQuestionActivity;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;

public class RcHybridActivity extends BaseMVPActivity<RemoteControlPresenter> implements RemoteControlView, View.OnClickListener {

    /**
     * Root layout. Its post queue defers popup display and command dispatch to a later UI-thread
     * message.
     */
    private LinearLayout contentView;

    /**
     * Action chosen by the last checkPinCode call. doRcAction, rcSuccess and cancelProgress branch
     * on it, so it must keep its value until the result callback arrives.
     */
    private RemoteControlAction remoteControlAction;

    private TextView mTitle;
    private ImageView rcIvRightOption;
    private RelativeLayout rcRlSnapshootRefresh;
    private ImageView dsChargingIv;

    private ImageView rcIvDoorStatus;
    private TextView rcTvSnapshootRefresh;
    private TextView rcTvDoorStatus;
    
    private TextView rcTvDoorLockAction;
    private TextView rcAriConditionStatus;
    private TextView rcChargingStatus;
    private RelativeLayout rcRlAirConditionAction;
    private RadioButton rcRbDoorLockAction;
    private LinearLayout rcLlFlashLightAction;
    private LinearLayout rcLlWhistleAction;
    private RelativeLayout rcRlChargingAction;

    /**
     * Written on every click but read only inside onClick itself.
     */
    private int actionId; //action的id
    /**
     * One progress popup shared by all commands. The result paths rcSuccess, rcFail,
     * cancelProgress, showError and delayAwakening dismiss it, onDestroy does too, and
     * checkPinCode refuses a new action while it is showing.
     */
    private TopProgressPopWindow progressPopWindow;

    /**
     * Set by checkPermission during initView. setVelStatus reads this field, so initView must run
     * before any snapshot is delivered.
     */
    private PermissionTool permissionTool;

    private ImageView rcIvLight;
    private ImageView rcIvWhistle;
    private ImageView rcIvAirConditioner;
    private ImageView rcIvCharging;
    private ImageView rcIvCarLight;

    private ImageView dsEvLightBIv;

    private ImageView rcIvUnlock;
    private ImageView rcIvLock;

    /**
     * Anchor view under which every progress and alert popup is shown.
     */
    private View rcViewPopLocation;

    private LinearLayout rcLlRefreshVelActualStatus;

    private LinearLayout rcBtUnlock;
    private LinearLayout rcBtLock;
    /**
     * Dialog built once in initView and reused by checkPinCode. Its confirm handler also records
     * the remember choice, unlike the one-off dialog in showPinInputDialog.
     */
    private PINInputDialog pinInputDialog;
    /**
     * Last non-empty snapshot given to setVelStatus. doorAction, doRcAction and the
     * air-conditioner click decide from it, and doorAction does nothing while it is null.
     */
    private VelStateInfo velStateInfo;
    private SwipeRefreshLayout rcSRLRefresh;

    private ImageView dsElectricityIv;
    /**
     * Four door images, each paired with the L-suffixed image below. setVelStatus shows a pair
     * when that door's opening flag is 1 and hides all eight when the doors are locked.
     */
    private ImageView dsEvLfIv;
    private ImageView dsEvLbIv;
    private ImageView dsEvRfIv;
    private ImageView dsEvRbIv;
    private ImageView dsEvLfLIv;
    private ImageView dsEvLbLIv;
    private ImageView dsEvRfLIv;
    private ImageView dsEvRbLIv;
    private ImageView dsChargingModeIV;
    private TextView dsRcTvChargingRate;



    /**
     * Starts this screen from the given context with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RcHybridActivity.class);
        context.startActivity(intent);
    }

    @Override
    public RemoteControlPresenter createPresenter() {
        return new RemoteControlPresenter();
    }


    @Override
    public int setLayoutRes() {
        return R.layout.activity_rc_hybrid;
    }

    @Override
    public void initView() {
        // Views must be bound first, because checkPermission below changes their state through
        // these fields.
        initViewClick();
        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(new PINInputDialog.DialogClickListener() {
            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                // Stores the inverse of the remember tick as the manager's need-popup flag, then
                // sends the pending action with the entered PIN.
                RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
                doRcAction(pinCode);
            }

            @Override
            public void onForgetPinCode() {
                AnswerQuestionActivity.launch(RcHybridActivity.this, Util.getVin());
            }

            @Override
            public void onCancel() {
            }
        });

        // Created before any click can reach checkPinCode, which calls isShowing on it.
        progressPopWindow = new TopProgressPopWindow(this);
        checkPermission();
    }

    private void initViewClick() {
        contentView = findViewById(R.id.contentView);
        mTitle = findViewById(R.id.tv_title);
        rcIvRightOption = findViewById(R.id.ds_view_toolbar_right_iv);
        rcTvSnapshootRefresh = findViewById(R.id.rc_tv_snapshoot_refresh);
        rcRlSnapshootRefresh = findViewById(R.id.rc_rl_snapshoot_refresh);
        rcIvDoorStatus = findViewById(R.id.rc_iv_door_status);
        rcTvDoorStatus = findViewById(R.id.rc_tv_door_status);
        rcTvDoorLockAction = findViewById(R.id.rc_tv_door_lock_action);
        rcLlFlashLightAction = findViewById(R.id.rc_ll_flash_light_action);
        rcLlWhistleAction = findViewById(R.id.rc_ll_whistle_action);
        rcAriConditionStatus = findViewById(R.id.rc_ari_condition_status);
        rcRlAirConditionAction = findViewById(R.id.rc_rl_air_condition_action);
        rcChargingStatus = findViewById(R.id.rc_charging_status);
        rcRlChargingAction = findViewById(R.id.rc_rl_charging_action);
        rcRbDoorLockAction = findViewById(R.id.rc_rb_door_lock_action);
        rcLlRefreshVelActualStatus = findViewById(R.id.rc_ll_refresh_vel_actual_status);

        rcIvLight = findViewById(R.id.rc_iv_light);
        rcIvWhistle = findViewById(R.id.rc_iv_whistle);
        rcIvAirConditioner = findViewById(R.id.rc_iv_air_conditioner);
        rcIvCharging = findViewById(R.id.rc_iv_charging);
        dsEvLightBIv = findViewById(R.id.ds_ev_lightb_iv);
        rcIvCarLight = findViewById(R.id.rc_iv_car_light);
        rcViewPopLocation = findViewById(R.id.rc_view_pop_location);
        dsRcTvChargingRate = findViewById(R.id.ds_rc_tv_charging_rate);
        dsElectricityIv = findViewById(R.id.ds_electricity_iv);
        dsChargingIv = findViewById(R.id.ds_charging_iv);
        dsChargingModeIV = findViewById(R.id.ds_charging_mode_iv);
        ImageView rcBtnBack = findViewById(R.id.iv_back);  //页面返回按钮
        rcBtUnlock = findViewById(R.id.rc_bt_unlock);
        rcBtLock = findViewById(R.id.rc_bt_lock);

        rcIvLock = findViewById(R.id.rc_iv_lock);
        rcIvUnlock = findViewById(R.id.rc_iv_unlock);

        dsEvLfIv = findViewById(R.id.ds_ev_lf_iv);
        dsEvLbIv = findViewById(R.id.ds_ev_lb_iv);
        dsEvRfIv = findViewById(R.id.ds_ev_rf_iv);
        dsEvRbIv = findViewById(R.id.ds_ev_rt_iv);

        dsEvLfLIv = findViewById(R.id.ds_ev_lf_l_iv);
        dsEvLbLIv = findViewById(R.id.ds_ev_lb_l_iv);
        dsEvRfLIv = findViewById(R.id.ds_ev_rf_l_iv);
        dsEvRbLIv = findViewById(R.id.ds_ev_rb_l_iv);

        rcSRLRefresh = findViewById(R.id.rc_hybrid_srl_refresh);

        rcBtnBack.setOnClickListener(this);
        rcIvRightOption.setOnClickListener(this);
        rcRlSnapshootRefresh.setOnClickListener(this);
        rcRbDoorLockAction.setOnClickListener(this);
        rcLlFlashLightAction.setOnClickListener(this);
        rcLlWhistleAction.setOnClickListener(this);
        rcRlAirConditionAction.setOnClickListener(this);
        rcRlChargingAction.setOnClickListener(this);
        rcLlRefreshVelActualStatus.setOnClickListener(this);
        rcBtUnlock.setOnClickListener(this);
        rcBtLock.setOnClickListener(this);
        // A swipe refresh queries the snapshot without showLoading. The spinner is stopped by
        // hideRefresh in setVelStatus or showError.
        rcSRLRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.querySnapShotVehicleStatus();
            }
        });
    }

    @Override
    public void initData() {
        // Sets the title and shows the right toolbar icon, which opens showAboutRcDialog.
        mTitle.setText(getResources().getString(R.string.rc_control_fuel));
        rcIvRightOption.setVisibility(View.VISIBLE);
    }

    /**
     * 查询远控权限
     */
    private void checkPermission() {
        // Each service follows one pattern: when checkPermission is true but checkPermissionIsable
        // is false, the control is disabled and gets its inactive icon. For air conditioning and
        // charging, a false checkPermission hides the whole control instead, while door, light and
        // horn stay as laid out.
        permissionTool = PermissionTool.getInstance(this);
        //门的权限查询
        if (permissionTool.checkPermission(ServiceCode.RC_DOOR.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_DOOR.getCode())) {
            // The radio button and both lock and unlock buttons are disabled together, so every
            // door command entry point is closed.
            rcRbDoorLockAction.setBackground(getResources().getDrawable(R.mipmap.rc_icon_lock_enable));
            rcRbDoorLockAction.setEnabled(false);
            rcBtLock.setEnabled(false);
            rcBtUnlock.setEnabled(false);
            rcIvUnlock.setImageResource(R.mipmap.rc_icon_unlock_enable);
            rcIvLock.setImageResource(R.mipmap.rc_icon_lock_enable);
        }

        if (permissionTool.checkPermission(ServiceCode.RC_LIGHT.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_LIGHT.getCode())) {
            rcIvLight.setImageResource(R.mipmap.rc_icon_light_enable);
            rcLlFlashLightAction.setEnabled(false);
        }
        if (permissionTool.checkPermission(ServiceCode.RC_WHISTLE.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_WHISTLE.getCode())) {
            rcIvWhistle.setImageResource(R.mipmap.rc_icon_whistle_enable);
            rcLlWhistleAction.setEnabled(false);
        }

        if (permissionTool.checkPermission(ServiceCode.RC_AIR_CONDITIONER.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_AIR_CONDITIONER.getCode())) {
            rcRlAirConditionAction.setEnabled(false);
            rcIvAirConditioner.setImageResource(R.mipmap.rc_icon_airconditioner_disable);
            // setVelStatus writes this same text again on every snapshot while
            // checkPermissionIsable stays false.
            rcAriConditionStatus.setText(R.string.rc_air_condition_not_permission);
        } else if (!permissionTool.checkPermission(ServiceCode.RC_AIR_CONDITIONER.getCode())) {
            rcRlAirConditionAction.setVisibility(View.GONE);
        }

        if (permissionTool.checkPermission(ServiceCode.RC_CHARGING.getCode()) && !permissionTool.checkPermissionIsable(ServiceCode.RC_CHARGING.getCode())) {
            rcRlChargingAction.setEnabled(false);
            rcIvCharging.setImageResource(R.mipmap.rc_icon_charging_disable);
            rcChargingStatus.setText(R.string.rc_charging_not_permission);
        } else if (!permissionTool.checkPermission(ServiceCode.RC_CHARGING.getCode())) {
            rcRlChargingAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up PermissionTool again on each resume. While VEHINFO is usable, a snapshot is
        // queried every time the screen returns to the foreground. Otherwise both refresh controls
        // are disabled and no query is made.
        PermissionTool permissionTool = PermissionTool.getInstance(this);
        if (permissionTool.checkPermissionIsable(ServiceCode.VEHINFO.getCode())) {
            mPresenter.querySnapShotVehicleStatus();
        } else {
            rcRlSnapshootRefresh.setEnabled(false);
            rcLlRefreshVelActualStatus.setEnabled(false);
        }
    }

    /**
     * 查询动力类型
     */
    private void showAboutRcDialog() {
        // The dialog is shown before its content is switched. The stored "dxd" value picks the
        // variant, and any value other than the electric or hybrid constants leaves the dialog as
        // it opened.
        RcSingleTipsDialog dialog = new RcSingleTipsDialog(this);
        dialog.show();
        String dxd = SPUtils.getInstance().getString("dxd", "");
        if (LoginResponseBean.VEL_ELECTRIC.equals(dxd)) {
            dialog.switchShowAbout(4);
        }else if (LoginResponseBean.VEL_HYBRID.equals(dxd)){
            dialog.switchShowAbout(1);
        }
    }

    private void doorAction() {
        // Reads the last snapshot: locking state "1" sends UNLOCK and "0" sends LOCK, so one tap
        // toggles the doors. A null snapshot, an empty state or any other value sends nothing, and
        // the two checks can never both fire.
        if (velStateInfo != null && velStateInfo.getDoorsState() != null && !TextUtils.isEmpty(velStateInfo.getDoorsState().getDoors_locking_state())) {
            if (velStateInfo.getDoorsState().getDoors_locking_state().equals("1")) {
                checkPinCode(RemoteControlAction.UNLOCK);
            }
        }
        if (velStateInfo != null && velStateInfo.getDoorsState() != null && !TextUtils.isEmpty(velStateInfo.getDoorsState().getDoors_locking_state())) {
            if (velStateInfo.getDoorsState().getDoors_locking_state().equals("0")) {
                checkPinCode(RemoteControlAction.LOCK);
            }
        }
    }


    @Override
    public void setVelStatus(VelStateInfo velState) {
        // Loading is hidden first so an empty snapshot, which returns early, still clears it. In
        // that case the previous velStateInfo is kept.
        hideLoading();
        if (EmptyUtils.isEmpty(velState)) {
            return;
        }

        // Falls back to the current time when the snapshot carries no update time.
        rcTvSnapshootRefresh.setText(String.format(getString(R.string.rc_last_update), velState.getVehinfoUpdateTime() == null ? TimeUtils.getNowString() : velState.getVehinfoUpdateTime()));

        if (velState.getDoorsState() != null) {
            String doorsLockingState = velState.getDoorsState().getDoors_locking_state();
            // State "1" shows the locked look and hides all eight door images, since open doors
            // are drawn only while unlocked. Any value other than "1" or "0" leaves the door views
            // unchanged.
            if (!TextUtils.isEmpty(doorsLockingState) && doorsLockingState.equals("1")) {
                rcTvDoorStatus.setText(getString(R.string.rc_door_status_locked));
                rcIvDoorStatus.setImageResource(R.mipmap.rc_icon_car_locked);
                rcRbDoorLockAction.setChecked(true);
                rcTvDoorLockAction.setText(R.string.ds_rc_door_unlock);
                dsEvLfIv.setVisibility(View.GONE);
                dsEvLfLIv.setVisibility(View.GONE);
                dsEvLbIv.setVisibility(View.GONE);
                dsEvLbLIv.setVisibility(View.GONE);
                dsEvRfIv.setVisibility(View.GONE);
                dsEvRfLIv.setVisibility(View.GONE);
                dsEvRbIv.setVisibility(View.GONE);
                dsEvRbLIv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(doorsLockingState) && doorsLockingState.equals("0")) { //车门解锁
                rcTvDoorStatus.setText(getString(R.string.rc_door_status_unlock));
                rcIvDoorStatus.setImageResource(R.mipmap.rc_icon_car_unlock);
                rcRbDoorLockAction.setChecked(false);
                rcTvDoorLockAction.setText(R.string.ds_rc_door_locked);

                // Indexes 0 to 3 map to left front, right front, left back and right back. A list
                // shorter than four leaves the door images as they were. Example: [1,0,0,1] shows
                // the left-front and right-back pairs and hides the other two.
                ArrayList<Integer> intList = velState.getDoorsState().getDoors_opening_state();
                if (intList != null && intList.size() >= 4) {
                    //打开左前车门
                    if (intList.get(0) == 1) {
                        dsEvLfIv.setVisibility(View.VISIBLE);
                        dsEvLfLIv.setVisibility(View.VISIBLE);

                    } else {
                        dsEvLfIv.setVisibility(View.GONE);
                        dsEvLfLIv.setVisibility(View.GONE);
                    }
                    //打开右前车门
                    if (intList.get(1) == 1) {
                        dsEvRfIv.setVisibility(View.VISIBLE);
                        dsEvRfLIv.setVisibility(View.VISIBLE);

                    } else {
                        dsEvRfIv.setVisibility(View.GONE);
                        dsEvRfLIv.setVisibility(View.GONE);
                    }
                    //打开左后车门
                    if (intList.get(2) == 1) {
                        dsEvLbIv.setVisibility(View.VISIBLE);
                        dsEvLbLIv.setVisibility(View.VISIBLE);
                    } else {
                        dsEvLbIv.setVisibility(View.GONE);
                        dsEvLbLIv.setVisibility(View.GONE);
                    }
                    //打开右后车门
                    if (intList.get(3) == 1) {
                        dsEvRbIv.setVisibility(View.VISIBLE);
                        dsEvRbLIv.setVisibility(View.VISIBLE);
                    } else {
                        dsEvRbIv.setVisibility(View.GONE);
                        dsEvRbLIv.setVisibility(View.GONE);
                    }
                }

            }
        }


        // Status values 1, 0, 2 and 8 each select a text. Any other value leaves the previous
        // air-conditioner text in place.
        if (!permissionTool.checkPermissionIsable(ServiceCode.RC_AIR_CONDITIONER.getCode())) {
            rcAriConditionStatus.setText(R.string.rc_air_condition_not_permission);
        } else {
            if (velState.getAirState().getPreConRtnstatus() == 1) {
                rcAriConditionStatus.setText(R.string.rc_air_condition_on_tips);
            } else if (velState.getAirState().getPreConRtnstatus() == 0) {
                rcAriConditionStatus.setText(R.string.rc_air_condition_off_tips);
            } else if (velState.getAirState().getPreConRtnstatus() == 2) {
                rcAriConditionStatus.setText(R.string.rc_air_condition_maintaining);
            } else if (velState.getAirState().getPreConRtnstatus() == 8) {
                rcAriConditionStatus.setText(R.string.rc_air_condition_programmed_activite);
            }
        }

        if (!permissionTool.checkPermissionIsable(ServiceCode.RC_CHARGING.getCode())) {
            rcChargingStatus.setText(R.string.rc_charging_not_permission);
        } else {
            // Builds the text as cable part, a full-width comma, then charging part. Example:
            // cable equal to CABLE_DETECTED_ON with an IN_PROGRESS state gives the connected and
            // charging strings. Any other cable value counts as not connected, and any other state
            // as not charging.
            String chargingState;
            String cableDetected;
            int hmiState = velState.getChargingState().getHmi_state();
            cableDetected = velState.getChargingState().getCable_detected();

            if (hmiState == ChargingHmiState.IN_PROGRESS.getState()) {
                chargingState = getResources().getString(R.string.rc_charging);
            } else {
                chargingState = getResources().getString(R.string.rc_not_charging);
            }

            if (cableDetected.equals(ChargingStateBean.CABLE_DETECTED_ON)) {
                cableDetected = getResources().getString(R.string.rc_connected);
            } else {
                cableDetected = getResources().getString(R.string.rc_not_connected);
            }
            rcChargingStatus.setText(cableDetected+"，"+chargingState);
        }

        // The battery percentage is written whether or not charging is permitted.
        dsRcTvChargingRate.setText(velState.getChargingState().getSoc_batt()+getResources().getString(R.string.ds_unit_percent1));

        ChargingStateBean chargingState = velState.getChargingState();

        chargingState.getCharging_mode();

        // The charging icon uses the same IN_PROGRESS check as the status text above.
        int hmiState = velState.getChargingState().getHmi_state();
        if (hmiState == ChargingHmiState.IN_PROGRESS.getState()) {
            dsChargingIv.setVisibility(View.VISIBLE);
        } else {
            dsChargingIv.setVisibility(View.GONE);
        }

        // An empty soc_batt counts as 0. The bands 0–25, 26–50, 51–75 and 76–100 pick images 1 to
        // 4, so "60" selects ds_electricity3. Values below 0 or above 100 clear the image with
        // resource 0.
        int soc = 0;
        String socBatt = chargingState.getSoc_batt();
        if (!StringUtils.isEmpty(socBatt)) {
            soc = Integer.valueOf(socBatt);
        }
        if (soc >= 0 && soc <= 25) {
            dsElectricityIv.setImageResource(R.mipmap.ds_electricity1);
        } else if (soc > 25 && soc <= 50) {
            dsElectricityIv.setImageResource(R.mipmap.ds_electricity2);
        } else if (soc > 50 && soc <= 75) {
            dsElectricityIv.setImageResource(R.mipmap.ds_electricity3);
        } else if (soc > 75 && soc <= 100) {
            dsElectricityIv.setImageResource(R.mipmap.ds_electricity4);
        } else {
            dsElectricityIv.setImageResource(0);
        }

        // Stops a spinner started by a swipe. A refresh started by the button already had its
        // loading hidden at the top.
        hideRefresh();

        // Stored last, so later commands and clicks read the snapshot the views now show.
        velStateInfo = velState;
    }

    @Override
    public void rcSuccess() {
        // The alert text depends on the action stored by checkPinCode. A flash-light success also
        // plays the light animation.
        progressPopWindow.dismissPopupWindow();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        topAlertPopWindow.showPopWindow(rcViewPopLocation);

        if (remoteControlAction == RemoteControlAction.UNLOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_unlocked_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_door_locked_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_light_success, R.mipmap.rc_icon_control_success);
            flashLightAnim();
        } else if (remoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_vel_actual_status_success, R.mipmap.rc_icon_control_success);
        }
    }

    /**
     * 车灯智能开启
     */
    private void flashLightAnim() {
        dsEvLightBIv.setVisibility(View.VISIBLE);
        rcIvCarLight.setVisibility(View.VISIBLE);
        // Fades from transparent to opaque over 1000 ms. A repeat count of 5 means six runs, about
        // 6 seconds, after which onAnimationEnd hides both light images again.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(5);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rcIvCarLight.clearAnimation();
                dsEvLightBIv.setVisibility(View.GONE);
                rcIvCarLight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rcIvCarLight.startAnimation(animation);
    }

    @Override
    public void rcFail(final String msg) {
        // The alert is posted to contentView, so it is shown in a later UI-thread message. The
        // presenter's message is displayed as given.
        progressPopWindow.dismissPopupWindow();
        final TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rcViewPopLocation);
                topAlertPopWindow.setAlertContentAndDismiss(msg, R.mipmap.rc_icon_attention);
            }
        });
    }

    @Override
    public void showError(final String errorMsg) {
        // Clears every busy indicator (loading, progress popup and swipe spinner) before the error
        // alert, so a failed query or command leaves none running.
        hideLoading();
        progressPopWindow.dismissPopupWindow();
        hideRefresh();
        final TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rcViewPopLocation);
                topAlertPopWindow.setAlertContentAndDismiss(errorMsg, R.mipmap.rc_icon_attention);
            }
        });
    }

    private void hideRefresh() {
        if (rcSRLRefresh.isRefreshing()) {
            rcSRLRefresh.setRefreshing(false);
        }
    }

    @Override
    public void cancelProgress() {
        // Timeout counterpart of rcSuccess: it has the same action branches, each with its own
        // timeout text and the attention icon.
        progressPopWindow.dismissPopupWindow();
        TopAlertPopWindow topAlertPopWindow = new TopAlertPopWindow(this);
        topAlertPopWindow.showPopWindow(rcViewPopLocation);

        if (remoteControlAction == RemoteControlAction.UNLOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_unlock_door_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.LOCK) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_lock_door_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_flashlight_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.WHISTLE) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_whistle_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_actual_vel_status_timeout, R.mipmap.rc_icon_attention);
        }
    }

    @Override
    public void onPinCodeCheckSuccess() {
        /**
         * PinCode is true
         */
    }

    /**
     * On a wrong PIN, a new dialog opens with the pin_code_error text. Confirming it resends the
     * remoteControlAction that is still stored.
     */
    @Override
    public void onPinCodeCheckFailed() {
        /**
         * pinCode is false
         */
        showPinInputDialog(R.string.pin_code_error);
    }

    @Override
    public void delayAwakening(final ChargingParam chargingParam) {
        // Waits 10000 ms (10 seconds) on a Handler of the calling thread. It then closes the
        // progress popup and queries the actual status with the PIN carried in chargingParam.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressPopWindow.dismissPopupWindow();
                mPresenter.queryActualVehicleStatus(chargingParam.getPin());
            }
        }, 10000);
    }

    /**
     * 显示输入Pin码的对话框
     *
     * @param errorTextId 错误提示语
     */
    protected void showPinInputDialog(int errorTextId) {
        // Builds a separate dialog on each call. Its confirm handler leaves the remember flag
        // untouched, and an errorTextId of -1 shows the dialog without an error text.
        PINInputDialog pinInputDialog = new PINInputDialog(this, false);
        pinInputDialog.setClickListener(new PINInputDialog.DialogClickListener() {

            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                doRcAction(pinCode);
            }

            @Override
            public void onForgetPinCode() {
                AnswerQuestionActivity.launch(RcHybridActivity.this, Util.getVin());
            }

            @Override
            public void onCancel() {

            }
        });
        pinInputDialog.show();
        if (errorTextId != -1) {
            pinInputDialog.setTextContent(errorTextId);
        }
    }

    public void checkPinCode(RemoteControlAction remoteControlAction) {
        // The action must be stored before the dialog opens or doRcAction runs, because both
        // confirm listeners and the result callbacks read this field instead of taking the action
        // as a parameter, so no other action starts while one runs.
        if (progressPopWindow.isShowing()) return;
        this.remoteControlAction = remoteControlAction;
        // When the manager requires a PIN, the shared dialog collects it and its confirm handler
        // calls doRcAction. Otherwise the manager's stored PIN is sent directly.
        if (RemoteControlManager.getInstence().isNeedInputPinCode()) {
            pinInputDialog.show();
        } else {
            doRcAction(RemoteControlManager.getInstence().getPin());
        }
    }

    private void doRcAction(final String pinCode) {
        // Posted to contentView, so the popup and the request run in a later UI message rather
        // than inside the caller.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                progressPopWindow.showPopWindow(rcViewPopLocation);
                if (remoteControlAction == RemoteControlAction.UNLOCK) {
                    progressPopWindow.setTitle(R.string.rc_control_door_unlocked);
                    // Door command "0" unlocks and "1" locks, the same strings setVelStatus reads
                    // as the locking state.
                    mPresenter.rcDoor(pinCode, "0");
                } else if (remoteControlAction == RemoteControlAction.LOCK) {
                    progressPopWindow.setTitle(R.string.rc_control_door_locked);
                    mPresenter.rcDoor(pinCode, "1");
                } else if (remoteControlAction == RemoteControlAction.FLASHLIGHT) {
                    progressPopWindow.setTitle(R.string.rc_control_light);
                    mPresenter.rcLight(pinCode);
                } else if (remoteControlAction == RemoteControlAction.WHISTLE) {
                    progressPopWindow.setTitle(R.string.rc_control_whistle);
                    mPresenter.rcHorns(pinCode);
                } else if (remoteControlAction == RemoteControlAction.ACTUAL_VEL_STATUS) {
                    progressPopWindow.setTitle(R.string.rc_control_vel_actual_status);
                    // When the last snapshot has hmi_state 1, a charging request is sent instead
                    // of a direct query. It uses the manager's stored PIN when that is non-empty
                    // and the entered PIN otherwise. delayAwakening, when called back, runs the
                    // status query after its delay.
                    if (velStateInfo != null && velStateInfo.getChargingState().getHmi_state() == 1) {
                        mPresenter.charging(new ChargingParam(!TextUtils.isEmpty(RemoteControlManager.getInstence().getPin()) ? RemoteControlManager.getInstence().getPin() : pinCode, ChargingParam.CHARGING, velStateInfo.getChargingState().getPrograms()));
                    } else {
                        mPresenter.queryActualVehicleStatus(pinCode);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the application reports a remote operation in progress, the same
        // check the toolbar back button uses.
        if (!BaseApplication.getApplication().isInRcOperation()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        actionId = view.getId();
        if (actionId == R.id.iv_back) {
            if (!BaseApplication.getApplication().isInRcOperation()) {
                finish();
            }
        } else if (actionId == R.id.ds_view_toolbar_right_iv) {
            showAboutRcDialog();
        } else if (actionId == R.id.rc_rl_snapshoot_refresh) {
            // Button refresh shows the loading indicator, which setVelStatus or showError hides.
            showLoading();
            mPresenter.querySnapShotVehicleStatus();
        } else if (actionId == R.id.rc_rb_door_lock_action) {    //控车
            doorAction();
        } else if (actionId == R.id.rc_ll_flash_light_action) {
            checkPinCode(RemoteControlAction.FLASHLIGHT);
        } else if (actionId == R.id.rc_ll_whistle_action) {
            checkPinCode(RemoteControlAction.WHISTLE);
        } else if (actionId == R.id.rc_ll_refresh_vel_actual_status) {
            checkPinCode(RemoteControlAction.ACTUAL_VEL_STATUS);
        } else if (actionId == R.id.rc_rl_air_condition_action) { //空调
            // A snapshot whose air state has non-empty programs opens the reservation screen. No
            // snapshot yet, or no programs, opens the plain conditioner screen.
            if (EmptyUtils.isNotEmpty(velStateInfo) && EmptyUtils.isNotEmpty(velStateInfo.getAirState().getPrograms())) {
                RcConditionerReservationActivity.launch(this);
            } else {
                RcConditionerActivity.launch(this);
            }
        } else if (actionId == R.id.rc_rl_charging_action) { //充电
            ChargingManagerActivity.launch(this);
        }
        else if (actionId == R.id.rc_bt_unlock) {
            // The unlock and lock buttons send fixed actions whatever the door state, unlike the
            // radio button's toggle in doorAction.
            checkPinCode(RemoteControlAction.UNLOCK);
        }
        else if (actionId == R.id.rc_bt_lock) {
            checkPinCode(RemoteControlAction.LOCK);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView has run. The loop manager is then stopped
        // and released before the superclass teardown.
        if (progressPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
        }
        RemoteControlLoopManager.stopLoop();
        RemoteControlLoopManager.destory();
        super.onDestroy();
    }

}

/*
 * Lets the user pick an hour, a minute and repeat days for an air-conditioner appointment, then
 * sends it through the presenter. If the intent carries programsId, the appointment is updated;
 * otherwise a new switch-on appointment is added. A confirm click goes to checkPinCode, which
 * stores the chosen action in remoteControlAction. Then either a PIN dialog calls back into
 * onConfirm, or the stored PIN is used at once; both paths reach doRcAction. The success, error
 * and timeout callbacks branch on that same field, and back navigation is ignored while either top
 * popup is showing.
 */
package com.peldeto.component.rc.module.air;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.rc.bean.AirConditionSubscribe;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.widget.PickView;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约时间设置
 */
public class RcConditionerSettingActivity extends BaseMVPActivity<RcConditionerPresenter> implements RcConditionerView, PINInputDialog.DialogClickListener, View.OnClickListener {


    /**
     * The view fields are bound by findViewById in initViewClick, so they are null until initView
     * has run.
     */
    TextView tvTitle;
    PickView rcPvHour;
    PickView rcPvMinute;
    RecyclerView rcRvDaySetting;
    RelativeLayout rlToolbar;
    /**
     * This dialog reports to this activity's onConfirm, which also updates the remember-PIN
     * setting.
     */
    PINInputDialog pinInputDialog;
    Button rcBtConfirm;
    private TopProgressPopWindow progressPopWindow;
    private TopAlertPopWindow topAlertPopWindow;
    /**
     * Set by checkPinCode before any request is sent, and read afterwards by doRcAction,
     * queryVehicleAirStateSuccess and cancleProgress. It stays null until the first confirm.
     */
    private RemoteControlAction remoteControlAction;

    /**
     * Starts the screen with no extras, so programsId and on read as null and a confirm takes the
     * add path.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RcConditionerSettingActivity.class);
        context.startActivity(intent);
    }

    private DaySettingAdapter daySettingAdapter;

    /**
     * A null programsId selects ADD_CONDITIONER_APPOINTMENT_ON at confirm; a non-null one selects
     * UPDATE_CONDITIONER_APPOINTMENT. The on value is passed through unchanged only on update.
     */
    private String programsId, on, mHours, mMintues;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_rc_set_conditioner_time;
    }

    @Override
    public void initView() {
        // Must run first, because every view field used below is bound inside it.
        initViewClick();
        programsId = getIntent().getStringExtra("programsId");
        on = getIntent().getStringExtra("on");
        tvTitle.setText(R.string.rc_order_open_conditioner);
        rcPvHour.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String content) {
                mHours = (content);
            }
        });

        rcPvMinute.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String content) {
                mMintues = (content);
            }
        });
        rcPvHour.setData(Arrays.asList(PickView.HOURS));
        rcPvMinute.setData(Arrays.asList(PickView.MINTUES));

        // One row for each entry of the rc_weekdays array; getWeekdayList on this adapter supplies
        // the repeat days at confirm and in doRcAction.
        daySettingAdapter = new DaySettingAdapter(this, R.layout.layout_rc_day_setting_item,
                Arrays.asList(getResources().getStringArray(R.array.rc_weekdays)));
        rcRvDaySetting.setLayoutManager(new LinearLayoutManager(this));
        rcRvDaySetting.setAdapter(daySettingAdapter);
        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(this);
        progressPopWindow = new TopProgressPopWindow(this);
        topAlertPopWindow = new TopAlertPopWindow(this);

        // Deferred through post so that the popup is shown only once the toolbar it is anchored to
        // has been attached and laid out.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rlToolbar);
                topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_appointment_attention
                        , R.mipmap.rc_icon_attention);
            }
        });
    }

    private void initViewClick() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rcPvHour = (PickView) findViewById(R.id.rc_pv_hour);
        rcPvMinute = (PickView) findViewById(R.id.rc_pv_minute);
        rcRvDaySetting = (RecyclerView) findViewById(R.id.rc_rv_day_setting);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        rcBtConfirm = (Button) findViewById(R.id.rc_bt_confirm);

        // The back icon and the confirm button both route to this activity's onClick, which tells
        // them apart by view id.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        Button rc_bt_confirm = (Button) findViewById(R.id.rc_bt_confirm);

        iv_back.setOnClickListener(this);
        rc_bt_confirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * The action is stored before branching, because doRcAction may run later from a dialog
     * callback and must know which request to build.
     */
    public void checkPinCode(RemoteControlAction remoteControlAction) {
        this.remoteControlAction = remoteControlAction;
        if (RemoteControlManager.getInstence().isNeedInputPinCode()) {
            pinInputDialog.show();
        } else {
            doRcAction(RemoteControlManager.getInstence().getPin());
        }
    }

    /**
     * Shows the progress popup, then builds the request for the stored action. If
     * remoteControlAction matches neither branch, the progress popup is shown and no request is
     * sent.
     */
    private void doRcAction(String pinCode) {
        progressPopWindow.showPopWindow(rlToolbar);
        if (remoteControlAction == RemoteControlAction.UPDATE_CONDITIONER_APPOINTMENT) {
            progressPopWindow.setTitle(R.string.rc_control_air_update_appointment);
            // Update keeps the "on" state and programsId read from the intent; mHours and mMintues
            // hold the pickers' current items, reported by onSelect.
            AirStateBean.ProgramsBean programsBean = new AirStateBean.ProgramsBean(mHours, mMintues, on, programsId, daySettingAdapter.getWeekdayList());
            programsBean.setPin(pinCode);
            mPresenter.updateAirConditionerAppointment(programsBean);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {
            progressPopWindow.setTitle(R.string.rc_control_air_add_appointment_on);
            AirStateBean.ProgramsBean programsBean;
            // A new appointment is always sent with on set to "1" and no programsId, and is
            // wrapped in a one-item list. Here the PIN travels in AirConditionSubscribe rather
            // than on the bean.
            programsBean = new AirStateBean.ProgramsBean(mHours, mMintues, "1", null, daySettingAdapter.getWeekdayList());
            List<AirStateBean.ProgramsBean> programsBeanList = new ArrayList<>();
            programsBeanList.add(programsBean);
            AirConditionSubscribe airConditionSubscribe = new AirConditionSubscribe(pinCode, programsBeanList);
            mPresenter.addAirConditionAppointment(airConditionSubscribe);
        }
    }


    @Override
    public RcConditionerPresenter createPresenter() {
        return new RcConditionerPresenter();
    }

    /**
     * Replaces the progress popup with an attention alert that closes itself.
     */
    @Override
    public void showError(String errorMsg) {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        topAlertPopWindow.setAlertContentAndDismiss(errorMsg, R.mipmap.rc_icon_attention);
    }

    /**
     * The success callback for both the add and the update request. The alert uses
     * setAlertContent, not the self-dismissing variant, so it stays up until the delayed runnable
     * closes it.
     */
    @Override
    public void queryVehicleAirStateSuccess() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        if (remoteControlAction == RemoteControlAction.UPDATE_CONDITIONER_APPOINTMENT) {
            topAlertPopWindow.setAlertContent(R.string.rc_control_air_update_appointment_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {
            topAlertPopWindow.setAlertContent(R.string.rc_control_air_conditioner_program_on_success, R.mipmap.rc_icon_control_success);
        }
        // Disabled so that no second request can be sent during the ALERT_TIME delay before the
        // screen closes.
        rcBtConfirm.setEnabled(false);
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.dismissPopupWindow();
                // Broadcasts an event keyed by this class's simple name with a null payload, then
                // replaces this screen with the reservation list.
                EventBus.getDefault().post(new Events<>(RcConditionerSettingActivity.class.getSimpleName(), null));
                finish();
                openActivity(RcConditionerReservationActivity.class);
            }
        }, TopAlertPopWindow.ALERT_TIME);
    }

    @Override
    public void queryVehicleAirStateFailed(String errMsg) {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        topAlertPopWindow.setAlertContentAndDismiss(errMsg, R.mipmap.rc_icon_attention);
    }

    /**
     * Back does nothing while the progress popup or the alert is showing, the same guard that
     * onClick applies to the back icon.
     */
    @Override
    public void onBackPressed() {
        if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Left empty: on this screen, success for both requests arrives through
     * queryVehicleAirStateSuccess instead.
     */
    @Override
    public void addAppointmentSuccess() {
    }

    @Override
    public void deleteAppointmentSuccess() {
    }

    @Override
    public void updateAppointmentSuccess() {
    }

    @Override
    public void queryAppointmentSuccess(VelStateInfo velStateInfo) {
    }

    @Override
    public void cancleProgress() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        // On timeout an update closes the alert again, while adding shows a timeout message.
        if (remoteControlAction == RemoteControlAction.UPDATE_CONDITIONER_APPOINTMENT) {
            topAlertPopWindow.dismissPopupWindow();
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_add_conditioner_on_timeout
                    , R.mipmap.rc_icon_attention);
        }
    }

    @Override
    public void onPinCodeCheckSuccess() {

    }

    /**
     * Opens a new PIN dialog showing the pin_code_error text so that the user can try again.
     */
    @Override
    public void onPinCodeCheckFailed() {
        showPinInputDialog(R.string.pin_code_error);
    }

    /**
     * Builds a separate dialog whose confirm calls doRcAction directly, so unlike onConfirm it
     * leaves the remember-PIN setting unchanged. A resId of -1 shows no message; otherwise the
     * text is set after show.
     */
    protected void showPinInputDialog(int resId) {
        PINInputDialog pinInputDialog = new PINInputDialog(this, false);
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
        if (resId != -1) {
            pinInputDialog.setTextContent(resId);
        }
    }

    @Override
    public void onConfirm(String pinCode, boolean isNeedRemember) {
        // The remember flag is stored inverted: ticking remember (true) passes false, so the PIN
        // popup is not requested next time.
        RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
        doRcAction(pinCode);
    }

    @Override
    public void onForgetPinCode() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Repeated fast taps on the same view id are dropped before any branch runs.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (NoDoubleClickUtil.isFastDoubleClick(i)) {
            return;
        }
        if (i == R.id.iv_back) {
            if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
                return;
            }
            finish();
        } else if (i == R.id.rc_bt_confirm) {
            // At least one day must be marked 1. For example, if all seven entries are 0, a toast
            // asks the user to choose repeat days and nothing is sent.
            if (!daySettingAdapter.getWeekdayList().contains(1)) {
                CustomToast.showShort("请选择重复天数");
                return;
            }
            if (programsId != null) {
                checkPinCode(RemoteControlAction.UPDATE_CONDITIONER_APPOINTMENT);
            } else {
                checkPinCode(RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON);

            }
        }
    }

    /**
     * Closes both popups so that their windows do not outlive the activity, and calls stopLoop on
     * the presenter before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (progressPopWindow != null || topAlertPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
            topAlertPopWindow.dismissPopupWindow();
        }
        mPresenter.stopLoop();
        super.onDestroy();
    }

}

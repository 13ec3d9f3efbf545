/*
 * Shows a vehicle's charging state and lets the user either start charging now or book a delayed
 * charge at a chosen hour and minute. The presenter's state query fills the screen through
 * onGetChargingState, which also sets the shared fields chargMode, lastChargingType,
 * cableDetectedMode, programs, hour and minute. The mode switch and submit button go through
 * checkPinCode, then chargingRc, which builds a ChargingParam for the presenter. Results come back
 * through onChargingSuccess, onChargingFailed, cancleProgress or showError. Those callbacks swap
 * the top progress popup for a top alert, and the failure paths restore the booked time from the
 * last server state.
 */
package com.peldeto.component.rc.module.charging;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.ChargingStateBean;
import com.peldeto.component.rc.bean.ProgramsBean;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.ChargingHmiState;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.RcSingleTipsDialog;
import com.peldeto.component.rc.dialog.RcTimeChoicePopWindow;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.charging.history.ChargingHistoryActivity;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.widget.SingleDialog;
import com.peldeto.library.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChargingManagerActivity extends BaseMVPActivity<ChargingManagerPresenter> implements RcTimeChoicePopWindow.OnSelectedListener, ChargingManagerView, PINInputDialog.DialogClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    PINInputDialog pinInputDialog;

    ImageView rcIvBack;

    RelativeLayout rlToolbarRight;

    TextView rcTvSnapshootRefresh;

    RelativeLayout rcRlSnapshootRefresh;

    TextView rcTvChargingRate;

    LinearLayout rcLlChargingProgress;

    TextView rcTvChargingSocket;

    CheckBox rcChargingModelSwitch;

    TextView rcTvAddAppointment;

    ImageView rcIvChargingAppointmentEdit;

    TextView rcTvChargingAppoinmentTime;

    TextView rcTvChargingSpeed;

    TextView rcTvRemainTime;

    ConstraintLayout rlAppointmentInfo;

    private ImageView dsChargingModeIv;

    private ImageView chargingIconIV;

    private ImageView chargingIV;

    private TextView chargingTV;

    private ImageView appointmentIV;

    private TextView appointmentTV;

    private LinearLayout rcSubmit;

    private ImageView switchIv;

    private SwipeRefreshLayout chargingRefreshSRL;

    private LinearLayout chargingProgressLayout;


    /**
     * Booking time as strings: two-digit values from the last server program, or whatever the time
     * picker returned; both must be set before a delayed request is sent.
     */
    private String hour;
    private String minute;
    /**
     * Mode sent with the next request; switch handlers change it and every state refresh
     * overwrites it with the server's charging type.
     */
    private String chargMode = ChargingParam.IMMEDIATELY;

    private TopProgressPopWindow progressPopWindow;
    private TopAlertPopWindow topAlertPopWindow;
    /**
     * Last PIN passed to chargingRc, kept only for reference here.
     */
    private String pinCode;
    private Button rcBtnSubmit;
    private ImageView rcRbChargingStatus;
    /**
     * First program from the last state response, used as the fallback booking time and to restore
     * the shown time after a failed request.
     */
    private ProgramsBean programs;
    /**
     * Drives the switch image in switchChargingModelUI: true means charge now, false means
     * delayed.
     */
    private boolean isChargeNowChecked = false;
    /**
     * Charging type last reported by the server, unlike chargMode which tracks the user's current
     * choice.
     */
    private String lastChargingType = ChargingParam.DELAY;
    /**
     * Cable state from the last refresh; charge-now is refused unless it equals CABLE_DETECTED_ON.
     */
    private String cableDetectedMode;

    @Override
    public ChargingManagerPresenter createPresenter() {
        return new ChargingManagerPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_charging_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initViewClick();
        mPresenter.queryChargingState();
        initChargingProgress();
        pinInputDialog = new PINInputDialog(ChargingManagerActivity.this);
        pinInputDialog.setClickListener(this);
        progressPopWindow = new TopProgressPopWindow(this);
        topAlertPopWindow = new TopAlertPopWindow(this);
        // The listener is attached after setup, so the checkbox's starting state does not fire
        // onCheckedChanged.
        rcChargingModelSwitch.setOnCheckedChangeListener(this);
    }


    private void initViewClick() {
        // Only views used outside this method are kept as fields; the rest just get this activity
        // as click listener.
        rcIvBack = (ImageView) findViewById(R.id.rc_iv_back);
        rlToolbarRight = (RelativeLayout) findViewById(R.id.rl_toolbar_right);

        rcTvSnapshootRefresh = (TextView) findViewById(R.id.rc_tv_snapshoot_refresh);
        rcRlSnapshootRefresh = (RelativeLayout) findViewById(R.id.rc_rl_snapshoot_refresh);
        rcTvChargingRate = (TextView) findViewById(R.id.rc_tv_charging_rate);
        rcLlChargingProgress = (LinearLayout) findViewById(R.id.rc_ll_charging_progress);
        rcTvChargingSocket = (TextView) findViewById(R.id.rc_tv_charging_socket);
        rcChargingModelSwitch = (CheckBox) findViewById(R.id.rc_charging_model_switch);
        rcTvAddAppointment = (TextView) findViewById(R.id.rc_tv_add_appointment);
        rcIvChargingAppointmentEdit = (ImageView) findViewById(R.id.rc_iv_charging_appointment_edit);
        rcTvChargingAppoinmentTime = (TextView) findViewById(R.id.rc_tv_charging_appoinment_time);
        rcTvChargingSpeed = (TextView) findViewById(R.id.rc_tv_charging_speed);
        rcTvRemainTime = (TextView) findViewById(R.id.rc_tv_remain_time);
        rlAppointmentInfo = (ConstraintLayout) findViewById(R.id.rl_appointment_info);
        dsChargingModeIv = (ImageView) findViewById(R.id.ds_charging_mode_iv);
        chargingIconIV = (ImageView) findViewById(R.id.chargingIconIV);
        chargingIV = (ImageView) findViewById(R.id.chargingIV);
        chargingTV = (TextView) findViewById(R.id.chargingTV);
        appointmentIV = (ImageView) findViewById(R.id.appointmentIV);
        appointmentTV = (TextView) findViewById(R.id.appointmentTV);
        rcSubmit = (LinearLayout) findViewById(R.id.rc_submit);
        switchIv = (ImageView) findViewById(R.id.rc_charging_model_switch_iv);
        chargingRefreshSRL = (SwipeRefreshLayout) findViewById(R.id.charging_srl_refresh);
        ConstraintLayout rcChargingAppoinmentTimeLayout = (ConstraintLayout) findViewById(R.id.rc_charging_appoinment_time_layout);
        chargingProgressLayout = (LinearLayout) findViewById(R.id.chargingProgressLayout);
        ImageView rcIvChargingAlert = (ImageView) findViewById(R.id.rc_iv_charging_alert);
        rcBtnSubmit = (Button) findViewById(R.id.rc_btn_submit);
        ImageView rcIvTip = (ImageView) findViewById(R.id.rc_iv_tip);
        TextView rcTvTip = (TextView) findViewById(R.id.rc_tv_tip);
        rcRbChargingStatus = (ImageView) findViewById(R.id.rc_rb_charging_status);


        rcRlSnapshootRefresh.setOnClickListener(this);
        rcIvChargingAppointmentEdit.setOnClickListener(this);
        rcIvBack.setOnClickListener(this);
        rcIvChargingAlert.setOnClickListener(this);
        rcBtnSubmit.setOnClickListener(this);
        rcIvTip.setOnClickListener(this);
        rcTvTip.setOnClickListener(this);
        switchIv.setOnClickListener(this);
        rcChargingAppoinmentTimeLayout.setOnClickListener(this);
        // A pull to refresh reruns the state query; onGetChargingState or showError stops the
        // spinner through hideRefresh.
        chargingRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void refreshData() {
        mPresenter.queryChargingState();
    }

    public void initChargingProgress() {
        // Adds ten segment images, one per ten percent of charge.
        for (int i = 0; i < 10; i++) {
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.rc_layout_charging_progress_bar, null);
            ImageView progressIV = (ImageView) view.findViewById(R.id.rc_ll_charging_progress_bar);
            rcLlChargingProgress.addView(progressIV);
        }
    }

    public void updateChargingProgress(int progress) {
        // Lights the first progress/10 segments, with at least one shown: 47 gives 4, 5 gives 1,
        // 100 gives all 10.
        int startNumber = progress / 10;
        if (startNumber == 0) {
            startNumber = 1;
        }
        for (int i = 0; i < startNumber; i++) {
            ImageView imgView = (ImageView) rcLlChargingProgress.getChildAt(i);
            imgView.setImageResource(R.mipmap.rc_icon_charging_progress_show);
        }
    }

    @Override
    public void onBackPressed() {
        // While a request's progress popup or result alert is showing, back is ignored so the
        // result can still be shown.
        if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void showAboutRcDialog() {
        RcSingleTipsDialog rcSingleTipsDialog = new RcSingleTipsDialog(this);
        rcSingleTipsDialog.show();
        // The dialog is shown first and then switched to content index 3.
        rcSingleTipsDialog.switchShowAbout(3);
    }

    private void checkPinCode() {
        // When the manager asks for a PIN, the dialog's onConfirm later calls chargingRc;
        // otherwise the stored PIN is used at once.
        if (RemoteControlManager.getInstence().isNeedInputPinCode()) {
            pinInputDialog.show();
        } else {
            chargingRc(RemoteControlManager.getInstence().getPin());
        }
    }


    @Override
    public void OnSelected(String hour, String minute) {
        // Only stores and shows the picked time; nothing is sent until submit goes through
        // checkPinCode.
        this.hour = hour;
        this.minute = minute;
        rcTvChargingAppoinmentTime.setText(hour + ":" + minute);
    }

    /**
     * 充电申请
     */
    public void chargingRc(String pinCode) {
        this.pinCode = pinCode;
        // No delayed request is sent, and no progress shown, while no time has been set yet.
        if (ChargingParam.DELAY.equals(chargMode) && (hour == null || minute == null)) {
            return;
        }
        // The progress popup is anchored to the toolbar's right area, the same anchor every result
        // alert uses.
        progressPopWindow.showPopWindow(rlToolbarRight);
        ProgramsBean programsBean = new ProgramsBean();
        if (ChargingParam.DELAY.equals(chargMode)) {
            progressPopWindow.setTitle(R.string.rc_control_charging_delay);
            // Integer.valueOf throws if hour or minute is not a number.
            programsBean.setHour(Integer.valueOf(hour));
            programsBean.setMinute(Integer.valueOf(minute));
        } else {
            progressPopWindow.setTitle(R.string.rc_control_charging);
            // For charge now, the server's last program time is echoed back if one exists;
            // otherwise the bean keeps its default hour and minute.
            if (programs != null) {
                programsBean.setHour(programs.getHour());
                programsBean.setMinute(programs.getMinute());
            }
        }
        // The request always carries a list with exactly one program.
        ArrayList<ProgramsBean> list = new ArrayList<>();
        list.add(programsBean);
        ChargingParam chargingParam = new ChargingParam(pinCode, chargMode, list);
        mPresenter.charging(chargingParam);
    }

    @Override
    public void onGetChargingState(VelStateInfo velStateInfo) {
        // A null state or a state without charging data leaves the screen and the shared fields
        // unchanged, and the refresh spinner keeps running.
        if (velStateInfo == null) {
            return;
        }
        ChargingStateBean chargingStateBean = velStateInfo.getChargingState();
        if (chargingStateBean == null) {
            return;
        }
        // Falls back to the current time when the server gives no update time.
        rcTvSnapshootRefresh.setText(String.format(getString(R.string.rc_last_update), null == velStateInfo.getVehinfoUpdateTime() ? TimeUtils.getNowString() : velStateInfo.getVehinfoUpdateTime()));
        String levelStr = velStateInfo.getChargingState().getSoc_batt();
        // An empty charge level counts as 0; Integer.valueOf throws on any other non-numeric text.
        int level = StringUtils.isEmpty(levelStr) ? 0 : Integer.valueOf(levelStr);
        // Icon bands: 0 to 25 icon1, 26 to 50 icon2, 51 to 75 icon3, 76 to 100 icon4; a negative
        // level or one above 100 also gets icon1.
        if (level >= 0 && level <= 25) {
            chargingIconIV.setImageResource(R.mipmap.charging_icon1);
        } else if (level > 25 && level <= 50) {
            chargingIconIV.setImageResource(R.mipmap.charging_icon2);
        } else if (level > 50 && level <= 75) {
            chargingIconIV.setImageResource(R.mipmap.charging_icon3);
        } else if (level > 75 && level <= 100) {
            chargingIconIV.setImageResource(R.mipmap.charging_icon4);
        } else {
            chargingIconIV.setImageResource(R.mipmap.charging_icon1);
        }
        updateChargingProgress(level);
        rcTvChargingRate.setText(velStateInfo.getChargingState().getSoc_batt());
        // Any cable value other than the three known constants leaves the socket text as it was.
        if (ChargingStateBean.CABLE_DETECTED_ON.equals(chargingStateBean.getCable_detected())) {
            rcTvChargingSocket.setText("已连接");
        } else if (ChargingStateBean.CABLE_DETECTED_OFF.equals(chargingStateBean.getCable_detected())) {
            rcTvChargingSocket.setText("未连接");
        } else if (ChargingStateBean.CABLE_DETECTED_ENABLE.equals(chargingStateBean.getCable_detected())) {
            rcTvChargingSocket.setText("不可用");
        }
        // The speed view shows the autonomy in km, and the remain-time view shows the battery
        // percentage.
        rcTvChargingSpeed.setText(String.valueOf(chargingStateBean.getAutonomy_zev()) + "km");
        rcTvRemainTime.setText(velStateInfo.getChargingState().getSoc_batt() + "%");
        // The server's type replaces the user's current choice, so a refresh drops any unsent mode
        // change.
        chargMode = chargingStateBean.getCharging_type();
        lastChargingType = chargingStateBean.getCharging_type();
        cableDetectedMode = chargingStateBean.getCable_detected();
        int hmiState = chargingStateBean.getHmi_state();
        // The status indicator shows only while the HMI state is IN_PROGRESS.
        if (hmiState == ChargingHmiState.IN_PROGRESS.getState()) {
            rcRbChargingStatus.setVisibility(View.VISIBLE);
        } else {
            rcRbChargingStatus.setVisibility(View.GONE);
        }


        // Charge-now counts as active only with the cable connected and the server already
        // charging immediately; then the progress bar shows and the booking controls hide.
        if (ChargingStateBean.CABLE_DETECTED_ON.equals(cableDetectedMode)) {
            if (ChargingParam.IMMEDIATELY.equals(chargingStateBean.getCharging_type())) {
                isChargeNowChecked = true;
                chargingProgressLayout.setVisibility(View.VISIBLE);
                rcSubmit.setVisibility(View.GONE);
                rlAppointmentInfo.setVisibility(View.GONE);

            } else {
                isChargeNowChecked = false;
                chargingProgressLayout.setVisibility(View.GONE);
            }
        } else {
            isChargeNowChecked = false;
            chargingProgressLayout.setVisibility(View.GONE);
        }
        // false applies the mode to the screen without starting the PIN and request flow.
        switchChargingModelUI(false);

        // Only the first program is used. Its time is copied only when it is a valid clock time,
        // e.g. 7 and 5 become "07" and "05".
        if (chargingStateBean.getPrograms() != null && !chargingStateBean.getPrograms().isEmpty() && chargingStateBean.getPrograms().get(0) != null) {
            programs = chargingStateBean.getPrograms().get(0);
            if (programs.getHour() >= 0 && programs.getHour() < 24 && programs.getMinute() >= 0 && programs.getMinute() < 60) {
                DecimalFormat decimalFormat = new DecimalFormat("00");//整数不足2位时以0补足
                hour = decimalFormat.format(programs.getHour());
                minute = decimalFormat.format(programs.getMinute());
                rcTvChargingAppoinmentTime.setText(decimalFormat.format(programs.getHour()) + ":" + decimalFormat.format(programs.getMinute()));
            }
        }
        hideRefresh();
    }

    private void hideRefresh() {
        // Stops only a spinner that is running, so button-driven queries have no spinner to stop.
        if (chargingRefreshSRL.isRefreshing()) {
            chargingRefreshSRL.setRefreshing(false);
        }
    }

    @Override
    public void onChargingSuccess() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbarRight);
        // chargMode still holds the mode that was sent, so the alert text matches the request.
        if (ChargingParam.DELAY.equals(chargMode)) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_charging_delay_success, R.mipmap.rc_icon_control_success);
        } else {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_charging_success, R.mipmap.rc_icon_control_success);
        }
    }

    @Override
    public void onChargingFailed(String errMsg) {
        progressPopWindow.dismissPopupWindow();
        // The progress popup is dismissed even while finishing; the alert is skipped because the
        // window is closing.
        if (isFinishing()) {
            return;
        }
        topAlertPopWindow.showPopWindow(rlToolbarRight);
        topAlertPopWindow.setAlertContentAndDismiss(errMsg, R.mipmap.rc_icon_attention);
        // Restores the server's booking time, dropping a picked time that was not accepted.
        if (programs != null && programs.getHour() >= 0 && programs.getHour() < 24 && programs.getMinute() >= 0 && programs.getMinute() < 60) {
            DecimalFormat decimalFormat = new DecimalFormat("00");//整数不足2位时以0补足
            hour = decimalFormat.format(programs.getHour());
            minute = decimalFormat.format(programs.getMinute());
            rcTvChargingAppoinmentTime.setText(decimalFormat.format(programs.getHour()) + ":" + decimalFormat.format(programs.getMinute()));
        }
    }

    @Override
    public void cancleProgress() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbarRight);
        if (ChargingParam.DELAY.equals(chargMode)) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_charging_delay_timeout, R.mipmap.rc_icon_attention);
        } else {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_charging_immediate_timeout, R.mipmap.rc_icon_attention);
        }
    }

    @Override
    public void onPinCodeCheckSuccess() {
    }

    @Override
    public void onPinCodeCheckFailed() {
        // Reopens a PIN dialog with an error text so the user can retry the same request.
        showPinInputDialog(R.string.pin_code_error);
    }

    protected void showPinInputDialog(int contentId) {
        // The false argument selects a dialog variant; its confirm calls chargingRc directly and
        // leaves the remember-PIN setting unchanged.
        PINInputDialog pinCodeInputForgetPinCode = new PINInputDialog(ChargingManagerActivity.this, false);
        pinCodeInputForgetPinCode.setClickListener(new PINInputDialog.DialogClickListener() {
            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                chargingRc(pinCode);
            }

            @Override
            public void onForgetPinCode() {
            }

            @Override
            public void onCancel() {
            }
        });
        pinCodeInputForgetPinCode.show();
        // -1 means no message; the text is set after show().
        if (contentId != -1) {
            pinCodeInputForgetPinCode.setTextContent(contentId);
        }
    }

    @Override
    public void showError(final String errorMsg) {
        progressPopWindow.dismissPopupWindow();
        // Clears both the progress popup and the refresh spinner, since an error can come from
        // either a request or a state query.
        hideRefresh();
        if (isFinishing()) {
            return;
        }
        // The alert is queued on the anchor view so it runs on the UI thread after the current
        // work.
        rlToolbarRight.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rlToolbarRight);
                topAlertPopWindow.setAlertContentAndDismiss(errorMsg, R.mipmap.rc_icon_attention);
            }
        });
        // Same restore of the server booking time as in onChargingFailed.
        if (programs != null && programs.getHour() >= 0 && programs.getHour() < 24 && programs.getMinute() >= 0 && programs.getMinute() < 60) {
            DecimalFormat decimalFormat = new DecimalFormat("00");//整数不足2位时以0补足
            hour = decimalFormat.format(programs.getHour());
            minute = decimalFormat.format(programs.getMinute());
            rcTvChargingAppoinmentTime.setText(decimalFormat.format(programs.getHour()) + ":" + decimalFormat.format(programs.getMinute()));
        }
    }

    @Override
    public void onConfirm(String pinCode, boolean isNeedRemember) {
        // If the user chose to remember the PIN, the manager is told not to pop the dialog next
        // time.
        RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
        chargingRc(pinCode);
    }

    @Override
    public void onForgetPinCode() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox itself, not the isChecked argument; checked means delayed booking.
        if (rcChargingModelSwitch.isChecked()) {
            chargMode = ChargingParam.DELAY;
            chargingIV.setImageResource(R.mipmap.charging_icon);
            chargingTV.setTextColor(ContextCompat.getColor(this, R.color.ds_gray_A3A4A4));
            appointmentIV.setImageResource(R.mipmap.appointment_select_icon);
            appointmentTV.setTextColor(ContextCompat.getColor(this, R.color.ds_C6B8AE));
            rcSubmit.setVisibility(View.VISIBLE);
            rlAppointmentInfo.setVisibility(View.VISIBLE);
        } else {
            // Without a connected cable, charge-now is refused and the box is set back to checked.
            // That call runs this listener again and takes the delayed branch.
            if (!ChargingStateBean.CABLE_DETECTED_ON.equals(cableDetectedMode)) {
                SingleDialog singleDialog = new SingleDialog(this);
                singleDialog.setSingleTips("充电枪未连接，请插入充电枪并刷新");
                singleDialog.show();
                rcChargingModelSwitch.setChecked(true);
                return;
            }
            chargMode = ChargingParam.IMMEDIATELY;
            chargingIV.setImageResource(R.mipmap.charging_select_icon);
            chargingTV.setTextColor(ContextCompat.getColor(this, R.color.ds_C6B8AE));
            appointmentIV.setImageResource(R.mipmap.appointment_icon);
            appointmentTV.setTextColor(ContextCompat.getColor(this, R.color.ds_gray_A3A4A4));
            // Unlike the switch image path, this path always asks for a PIN and sends the request.
            checkPinCode();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargingManagerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rc_rl_snapshoot_refresh) {
            mPresenter.queryChargingState();
        } else if (id == R.id.rc_btn_submit) {
            checkPinCode();
        } else if (id == R.id.rc_iv_charging_alert) {
            showAboutRcDialog();
        } else if (id == R.id.rc_iv_back) {
            // Same guard as onBackPressed, so the toolbar back button cannot close the screen
            // during a request.
            if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
                return;
            }
            finish();
        } else if (id == R.id.rc_iv_tip) {
            //预约记录
            openActivity(ChargingHistoryActivity.class);
        } else if (id == R.id.rc_tv_tip) {
            //预约记录
            openActivity(ChargingHistoryActivity.class);
        } else if (id == R.id.rc_charging_model_switch_iv) {
            // Toggles the mode, then applies it with isClick true so choosing charge-now can start
            // a request.
            isChargeNowChecked = !isChargeNowChecked;
            switchChargingModelUI(true);
        } else if (id == R.id.rc_charging_appoinment_time_layout) {
            // The picker reports back through OnSelected, which only updates hour and minute.
            RcTimeChoicePopWindow rcTimeChoicePopWindow = new RcTimeChoicePopWindow(this);
            rcTimeChoicePopWindow.setDesc(getString(R.string.rc_charging_choice_time_3));
            rcTimeChoicePopWindow.setPickViewTextColor(getResources().getColor(R.color.black));
            rcTimeChoicePopWindow.setData();
            rcTimeChoicePopWindow.showPopupWindow(this);
            rcTimeChoicePopWindow.setOnSelectedListener(this);
        }

    }

    public void switchChargingModelUI(boolean isClick) {
        if (isChargeNowChecked) {
            // Choosing charge-now without a connected cable shows a notice. It then clears the
            // flag and recurses with true; with the flag false that call takes the delayed branch,
            // so there is no further recursion.
            if (!ChargingStateBean.CABLE_DETECTED_ON.equals(cableDetectedMode)) {
                SingleDialog singleDialog = new SingleDialog(this);
                singleDialog.setSingleTips("充电枪未连接，请插入充电枪并刷新");
                singleDialog.show();
                isChargeNowChecked = false;
                switchChargingModelUI(true);
                return;
            }
            chargMode = ChargingParam.IMMEDIATELY;
            switchIv.setImageResource(R.mipmap.ds_switch_off);
            chargingIV.setImageResource(R.mipmap.charging_select_icon);
            chargingTV.setTextColor(ContextCompat.getColor(this, R.color.ds_C6B8AE));
            appointmentIV.setImageResource(R.mipmap.appointment_icon);
            appointmentTV.setTextColor(ContextCompat.getColor(this, R.color.ds_gray_A3A4A4));

            // If the server already reports immediate charging with the cable connected, the
            // booking controls are hidden and no new request is sent.
            if (ChargingStateBean.CABLE_DETECTED_ON.equals(cableDetectedMode) && ChargingParam.IMMEDIATELY.equals(lastChargingType)) {
                rlAppointmentInfo.setVisibility(View.GONE);
                rcSubmit.setVisibility(View.GONE);
                return;
            }
            // A refresh calls this with false, so only a user tap triggers the PIN check and the
            // charge-now request.
            if (isClick) {
                checkPinCode();
            }
        } else {
            // The delayed branch never sends anything; the request goes out only when submit is
            // pressed.
            chargMode = ChargingParam.DELAY;
            switchIv.setImageResource(R.mipmap.ds_switch_on);
            chargingIV.setImageResource(R.mipmap.charging_icon);
            chargingTV.setTextColor(ContextCompat.getColor(this, R.color.ds_gray_A3A4A4));
            appointmentIV.setImageResource(R.mipmap.appointment_select_icon);
            appointmentTV.setTextColor(ContextCompat.getColor(this, R.color.ds_C6B8AE));
            rcSubmit.setVisibility(View.VISIBLE);
            rlAppointmentInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress popup still showing and stops the presenter's loop before the
        // activity is torn down.
        if (progressPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
        }
        mPresenter.stopLoop();
        super.onDestroy();
    }

}

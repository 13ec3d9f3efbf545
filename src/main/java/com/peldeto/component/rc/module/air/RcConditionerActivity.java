/*
 * Screen for remote air-conditioner control: it shows the last reported state, lets the user
 * switch the unit on or off, and opens the appointment screen. At start, on pull-to-refresh and on
 * a tap of the update row it asks the presenter for the state, and queryAppointmentSuccess sets
 * the banner, texts and the isAvailable flag. A switch tap goes through the PIN check, then
 * sendAirConditionerRc sends "0" or "1" according to isAvailable while a progress popup shows, and
 * the presenter's callbacks close that popup and show a success, timeout or error alert. Between
 * initData and onDestroy it listens on EventBus so it can close itself when the setting screen
 * reports a finished appointment.
 */
package com.peldeto.component.rc.module.air;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.RcSingleTipsDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RcConditionerActivity extends BaseMVPActivity<RcConditionerPresenter> implements RcConditionerView, PINInputDialog.DialogClickListener, View.OnClickListener {


    /**
     * Shown while a switch command is pending; while it or the alert popup is visible, both the
     * back icon and the system back key are ignored.
     */
    private TopProgressPopWindow progressPopWindow;
    private TopAlertPopWindow topAlertPopWindow;

    TextView rcTvTitle;
    TextView rcTvUpdateTime;
    ImageView rcBgBanner;
    TextView rcTvConditioner;
    TextView rcTvSwitch;
    LinearLayout rcLlAppointment;
    SwipeRefreshLayout rcSRLRefresh;
    /**
     * True when the last known state is running (status 1 or 2) or after a successful switch-on;
     * it picks the command sendAirConditionerRc sends and blocks opening the appointment screen.
     */
    boolean isAvailable;
    /**
     * Shared dialog for the first PIN prompt; its confirm lands in this activity's onConfirm,
     * which also records the remember choice.
     */
    private PINInputDialog pinInputDialog;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_rc_conditioner;
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RcConditionerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        initViewClick();
        rcTvTitle.setText(R.string.rc_air_condition);
        mPresenter.queryAirConditionerAppointment();
        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(this);
        progressPopWindow = new TopProgressPopWindow(this);
        topAlertPopWindow = new TopAlertPopWindow(this);
    }

    private void initViewClick() {
        rcTvTitle = findViewById(R.id.rc_tv_title);
        rcTvUpdateTime = findViewById(R.id.rc_tv_update_time);
        rcBgBanner = findViewById(R.id.rc_bg_banner);
        rcTvConditioner = findViewById(R.id.rc_tv_conditioner);
        rcTvSwitch = findViewById(R.id.rc_tv_switch);
        rcLlAppointment = findViewById(R.id.rc_ll_appointment);
        rcSRLRefresh = findViewById(R.id.condition_refresh_srl);
        ImageView rcIvBack = findViewById(R.id.rc_iv_back);
        ImageView rcIvRight = findViewById(R.id.rc_iv_right);
        LinearLayout llLastUpdate = findViewById(R.id.ll_last_update);
        LinearLayout rcLlRightnow = findViewById(R.id.rc_ll_rightnow);
        rcIvBack.setOnClickListener(this);
        rcIvRight.setOnClickListener(this);
        llLastUpdate.setOnClickListener(this);
        rcLlRightnow.setOnClickListener(this);
        rcLlAppointment.setOnClickListener(this);
        rcSRLRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                mPresenter.queryAirConditionerAppointment();
            }
        });
    }


    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (progressPopWindow != null || topAlertPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
            topAlertPopWindow.dismissPopupWindow();
        }
        mPresenter.stopLoop();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Fast repeat taps are filtered per view id before any branch runs, so a second quick tap
        // on the switch cannot send a second command.
        if (NoDoubleClickUtil.isFastDoubleClick(i)) {
            //双击无效
            return;
        }
        if (i == R.id.rc_iv_back) {
            //返回
            if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
                return;

            }
            finish();

        } else if (i == R.id.rc_iv_right) {
            showAboutRcDialog();

        } else if (i == R.id.ll_last_update) {
            //点击刷新车辆状态
            mPresenter.queryAirConditionerAppointment();

        } else if (i == R.id.rc_ll_rightnow) {
            //远程控制
            checkPinCode();

        } else if (i == R.id.rc_ll_appointment) {
            // Booking is allowed only when the last known state is off; for status 1 or 2, or
            // after a successful switch-on, a toast is shown instead.
            if (isAvailable) {
                //空调运行中不能预约
                CustomToast.showShort("空调正在运行,请空调运行结束后再进行预约");
            } else {
                //关闭时预约
                openActivity(RcConditionerSettingActivity.class);
            }

        }
    }

    private void showAboutRcDialog() {
        RcSingleTipsDialog dialog = new RcSingleTipsDialog(this);
        dialog.show();
        dialog.switchShowAbout(2);
    }

    private void checkPinCode() {
        // If the manager says no prompt is needed, its stored PIN is sent at once; otherwise the
        // shared dialog collects one and onConfirm sends it.
        boolean needInputPinDialog = RemoteControlManager.getInstence().isNeedInputPinCode();
        if (needInputPinDialog) {
            pinInputDialog.show();
        } else {
            sendAirConditionerRc(RemoteControlManager.getInstence().getPin());
        }
    }


    /**
     * 监听添加预约成功
     *
     * @param item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAppointmentSuccess(Events item) {
        // The event target is compared with the setting screen's simple class name; on a match
        // this screen closes too, and any other target is ignored.
        if (RcConditionerSettingActivity.class.getSimpleName().equals(item.getTarget())) {
            finish();
        }
    }


    @Override
    public RcConditionerPresenter createPresenter() {
        return new RcConditionerPresenter();
    }


    /**
     * Add, delete and update results need no work here; this screen only reacts to state queries
     * and switch commands.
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
        // A missing info object or air state returns before anything changes, which also skips
        // hideRefresh.
        if (velStateInfo == null) {
            return;
        }
        AirStateBean airStateBean = velStateInfo.getAirState();
        if (airStateBean == null) {
            return;
        }

        // When the server sends no update time, the current time is shown in its place.
        rcTvUpdateTime.setText(String.format(getString(R.string.rc_last_update), velStateInfo.getVehinfoUpdateTime() == null ? TimeUtils.getNowString() : velStateInfo.getVehinfoUpdateTime()));
        // Status 1 and 2 both show the on banner and the close button and set isAvailable true, 2
        // differing only in its maintaining text; 0 shows the off banner and clears the flag; any
        // other value leaves views and flag as they were.
        if (airStateBean.getPreConRtnstatus() == 1) {
            rcTvConditioner.setText(R.string.rc_air_condition_on_tips);
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcTvSwitch.setText(R.string.rc_close_conditioner);
            isAvailable = true;
        } else if (airStateBean.getPreConRtnstatus() == 0) {
            rcTvConditioner.setText(R.string.rc_air_condition_off_tips);
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_off);
            rcTvSwitch.setText(R.string.rc_open_conditioner);
            isAvailable = false;
        } else if (airStateBean.getPreConRtnstatus() == 2) {
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcTvSwitch.setText(R.string.rc_close_conditioner);
            rcTvConditioner.setText(R.string.rc_air_condition_maintaining);
            isAvailable = true;
        }
        hideRefresh();

    }

    private void hideRefresh() {
        // Checking isRefreshing first makes this harmless after a query started by a tap rather
        // than by pulling.
        if (rcSRLRefresh.isRefreshing()) {
            rcSRLRefresh.setRefreshing(false);
        }
    }


    @Override
    public void cancleProgress() {
        // The timeout text follows isAvailable, which a timeout does not flip, so with isAvailable
        // true the pending command was a close and the off-timeout text is shown.
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rcTvTitle);
        if (isAvailable) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_off_timeout,R.mipmap.rc_icon_attention);
        } else {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_on_timeout,R.mipmap.rc_icon_attention);
        }

    }

    @Override
    public void onPinCodeCheckSuccess() {

    }

    @Override
    public void onPinCodeCheckFailed() {
        // A rejected PIN opens a fresh dialog carrying the error text, not the shared one.
        showPinInputDialog(R.string.pin_code_error);
    }

    protected void showPinInputDialog(int resId) {
        // Unlike onConfirm, this dialog's confirm sends the PIN without storing the remember
        // choice.
        PINInputDialog pinInputDialog = new PINInputDialog(this, false);
        pinInputDialog.setClickListener(new PINInputDialog.DialogClickListener() {
            @Override
            public void onConfirm(String pinCode, boolean isNeedRemember) {
                sendAirConditionerRc(pinCode);
            }

            @Override
            public void onForgetPinCode() {

            }

            @Override
            public void onCancel() {

            }
        });
        pinInputDialog.show();
        // Passing -1 leaves the dialog's default content unchanged.
        if (resId != -1) {
            pinInputDialog.setTextContent(resId);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The progress popup and spinner close at once, while showing the alert is posted through
        // rcTvTitle so it runs from the view's message queue rather than inline.
        progressPopWindow.dismissPopupWindow();
        hideRefresh();
        rcTvTitle.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rcTvTitle);
                topAlertPopWindow.setAlertContentAndDismiss(errorMsg,R.mipmap.rc_icon_attention);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Matches the back-icon rule: no leaving while a command is pending or its result is still
        // on screen.
        if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
            return;

        }
        super.onBackPressed();
    }

    @Override
    public void onConfirm(String pinCode, boolean isNeedRemember) {
        // A ticked remember box turns future prompts off: isNeedRemember true is stored as
        // setNeedPopupPinDialog(false).
        RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
        sendAirConditionerRc(pinCode);
    }


    public void sendAirConditionerRc(String pinCode) {
        // The command is the opposite of the known state: isAvailable true sends "0" under the
        // close title, false sends "1" under the open title.
        progressPopWindow.showPopWindow(rcTvTitle);
        if (isAvailable) {
            progressPopWindow.setTitle(R.string.rc_control_air_conditioner_close);
            RcCommand rcCommand = new RcCommand(pinCode, "0");
            mPresenter.airConditionRealTimeControl(rcCommand);
        } else {
            progressPopWindow.setTitle(R.string.rc_control_air_conditioner_open);
            RcCommand rcCommand = new RcCommand(pinCode, "1");
            mPresenter.airConditionRealTimeControl(rcCommand);
        }
    }

    @Override
    public void queryVehicleAirStateSuccess() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rcTvTitle);
        // The flag is flipped rather than read from a new state, so the screen takes the command
        // as done; the texts follow it, but the banner image keeps its last value until the next
        // query.
        isAvailable=!isAvailable;
        if (isAvailable) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_open_success, R.mipmap.rc_icon_control_success);
            rcTvConditioner.setText(R.string.rc_air_condition_on_tips);
            rcTvSwitch.setText(R.string.rc_close_conditioner);
        } else {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_close_success, R.mipmap.rc_icon_control_success);
            rcTvConditioner.setText(R.string.rc_air_condition_off_tips);
            rcTvSwitch.setText(R.string.rc_open_conditioner);
        }
    }

    @Override
    public void queryVehicleAirStateFailed(String errMsg) {
        // On failure isAvailable is left as it was, so the next tap sends the same command again.
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rcTvTitle);
        topAlertPopWindow.setAlertContentAndDismiss(errMsg,R.mipmap.rc_icon_attention);
    }

    @Override
    public void onForgetPinCode() {
    }

    @Override
    public void onCancel() {

    }
}

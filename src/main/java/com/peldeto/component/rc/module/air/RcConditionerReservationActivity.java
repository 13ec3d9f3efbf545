/*
 * Shows the air conditioner's live state and its list of scheduled programs. From here the user
 * can switch the unit on or off now, toggle a program, delete it, or open it for editing. Every
 * remote command goes through checkPinCode, which stores the pending action in remoteControlAction
 * and then either asks for a PIN or calls doRcAction with the saved one. doRcAction picks the
 * presenter request from that action, and the presenter's callbacks read the same field to choose
 * their message and to undo a switch the user already flipped, using changedPosition or
 * deletePosition. isAvailable is set by each query result and blocks schedule changes while the
 * unit runs.
 */
package com.peldeto.component.rc.module.air;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.ConditionSubscribeDelete;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.VelStateInfo;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.dialog.PINInputDialog;
import com.peldeto.component.rc.dialog.RcSingleTipsDialog;
import com.peldeto.component.rc.dialog.TopAlertPopWindow;
import com.peldeto.component.rc.dialog.TopProgressPopWindow;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.library.R;

/**
 * 空调预约设置界面
 */
public class RcConditionerReservationActivity extends BaseMVPActivity<RcConditionerPresenter> implements RcReservationListAdapter.OnProgramChangedListener, RcConditionerView, PINInputDialog.DialogClickListener, View.OnClickListener {
    TextView rcTvTitle;
    TextView rcTvUpdateTime;
    ImageView rcBgBanner;
    TextView rcTvConditioner;
    TextView rcBtConditioner;
    RecyclerView rcRvReservationList;
    SwipeRefreshLayout rcSRLRefresh;
    RelativeLayout rlToolbar;
    /**
     * True whenever the last query reported any status other than 0. While it is true, adding,
     * deleting and toggling programs are refused, and the on/off switch sends the off command
     * instead of on.
     */
    boolean isAvailable;

    /**
     * The command waiting for a PIN or a result. checkPinCode writes it, and doRcAction,
     * showError, cancleProgress, onCancel and the success callbacks read it, so it has to stay
     * unchanged until the outcome of that command has been shown.
     */
    private RemoteControlAction remoteControlAction;
    /**
     * 操作的预约的position
     */
    int changedPosition;
    /**
     * 删除的position
     */
    int deletePosition;

    /**
     * 删除空调预约编号
     */
    private String programsId;
    /**
     * 添加和修改空调预约对象
     */
    private AirStateBean.ProgramsBean programsBean;
    /**
     * Created once in initView with this activity as its listener, so a confirm here passes
     * through onConfirm, which also updates the remember-PIN setting. The dialog built in
     * showPinInputDialog is a separate instance.
     */
    PINInputDialog pinInputDialog;
    /**
     * 进度提示框
     */
    private TopProgressPopWindow progressPopWindow;
    /**
     * 结果提示框
     */
    private TopAlertPopWindow topAlertPopWindow;
    /**
     * Holds the program rows; its getItem, removeData and notifyItemChanged are addressed by the
     * positions recorded in changedPosition and deletePosition.
     */
    private RcReservationListAdapter rcReservationListAdapter;


    /**
     * Starts the screen with no extras; everything it shows comes from the query made in onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RcConditionerReservationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_rc_conditoner_reservation;
    }

    /**
     * initViewClick has to run first, because it assigns the view fields that the following lines
     * use.
     */
    @Override
    public void initView() {
        initViewClick();
        rcTvTitle.setText(R.string.rc_air_condition);
        rcReservationListAdapter = new RcReservationListAdapter(this, R.layout.layout_rc_reservation_item);
        rcReservationListAdapter.setOnProgramChangedListener(this);
        rcRvReservationList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rc_shape_divider));
        rcRvReservationList.addItemDecoration(dividerItemDecoration);
        rcRvReservationList.setAdapter(rcReservationListAdapter);
        //pin码输入框
        pinInputDialog = new PINInputDialog(this);
        pinInputDialog.setClickListener(this);
        //操作进度提示框
        progressPopWindow = new TopProgressPopWindow(this);
        //结果提示框
        topAlertPopWindow = new TopAlertPopWindow(this);
    }

    /**
     * Binds the view fields and routes the five clickable views to onClick. The back, help,
     * last-update, add and switch views are locals, since only their ids matter afterwards.
     */
    private void initViewClick() {

        rcTvTitle = findViewById(R.id.rc_tv_title);
        rcTvUpdateTime = findViewById(R.id.rc_tv_update_time);
        rcBgBanner = findViewById(R.id.rc_bg_banner);
        rcTvConditioner = findViewById(R.id.rc_tv_conditioner);
        rcBtConditioner = findViewById(R.id.rc_bt_conditioner);
        rcRvReservationList = findViewById(R.id.rc_rv_reservation_list);
        rlToolbar = findViewById(R.id.rl_toolbar);
        rcSRLRefresh = findViewById(R.id.condition_refresh_srl);

        ImageView rcIvBack = findViewById(R.id.rc_iv_back);
        ImageView rcIvRight = findViewById(R.id.rc_iv_right);
        LinearLayout llLastUpdate = findViewById(R.id.ll_last_update);
        LinearLayout rcLlAddTime = findViewById(R.id.rc_ll_add_time);
        LinearLayout llSwitch = findViewById(R.id.ll_switch);

        rcIvBack.setOnClickListener(this);
        rcIvRight.setOnClickListener(this);
        llLastUpdate.setOnClickListener(this);
        rcLlAddTime.setOnClickListener(this);
        llSwitch.setOnClickListener(this);

        // A pull-to-refresh reruns the same query. The spinner is stopped by hideRefresh, either
        // in queryAppointmentSuccess or in showError.
        rcSRLRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mPresenter.queryAirConditionerAppointment();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The query runs on every return to the foreground, for example after the settings screen
     * closes, so that added or edited programs appear in the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryAirConditionerAppointment();
    }

    /**
     * Builds a new help dialog on each tap and calls switchShowAbout(2) only after show().
     */
    private void showAboutRcDialog() {
        RcSingleTipsDialog rcHelpDialog = new RcSingleTipsDialog(this);
        rcHelpDialog.show();
        rcHelpDialog.switchShowAbout(2);
    }

    /**
     * 检查是否需要输入PIN
     */
    public void checkPinCode(RemoteControlAction remoteControlAction) {
        // The action is stored before branching because both paths end in doRcAction, which reads
        // it back from the field.
        this.remoteControlAction = remoteControlAction;
        if (RemoteControlManager.getInstence().isNeedInputPinCode()) {
            pinInputDialog.show();
        } else {
            doRcAction(RemoteControlManager.getInstence().getPin());
        }
    }

    /***
     * 操作
     */
    private void doRcAction(String pinCode) {
        // The progress window is anchored to the toolbar before any request is made. For the two
        // program actions, the bean's on value was already set in onProgramStateChanged; only the
        // PIN is added here and the whole bean is sent. Both program actions use the same update
        // request and differ only in the title shown.
        progressPopWindow.showPopWindow(rlToolbar);
        if (remoteControlAction == RemoteControlAction.CONDITIONER_OFF_ASAP) {//关闭空调
            progressPopWindow.setTitle(R.string.rc_control_air_conditioner_close);
            // The command value is "0" for off here and "1" for on in the next branch.
            RcCommand rcCommand = new RcCommand(pinCode, "0");
            mPresenter.airConditionRealTimeControl(rcCommand);
        } else if (remoteControlAction == RemoteControlAction.CONDITIONER_ON_ASAP) {//打开空调
            progressPopWindow.setTitle(R.string.rc_control_air_conditioner_open);
            RcCommand rcCommand = new RcCommand(pinCode, "1");
            mPresenter.airConditionRealTimeControl(rcCommand);
        } else if (remoteControlAction == RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT) {//删除空调预约
            progressPopWindow.setTitle(R.string.rc_control_air_delete_appointment);
            mPresenter.deleteAirConditionerAppointment(new ConditionSubscribeDelete(pinCode, programsId));
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {//1  打开空调预约
            progressPopWindow.setTitle(R.string.rc_control_air_add_appointment_on);
            programsBean.setPin(pinCode);
            mPresenter.updateAirConditionerAppointment(programsBean);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {//0  关闭空调预约
            progressPopWindow.setTitle(R.string.rc_control_air_add_appointment_off);
            programsBean.setPin(pinCode);
            mPresenter.updateAirConditionerAppointment(programsBean);
        }
    }

    //---------------------------预约列表接口回调------------------------------------------------------------
    // 0-已经关闭预约  1-已经打开预约


    //删除预约
    @Override
    public void onDelete(String programsId, String isOpen, final int position) {
        // The isOpen value is not used. While the unit runs, only a toast is shown. Otherwise the
        // position and id are kept for doRcAction, for deleteAppointmentSuccess and for the undo
        // paths.
        if (isAvailable) {
            CustomToast.showShort("空调正在运行,请空调运行结束后再删除预约时间");
        } else {
            deletePosition = position;
            this.programsId = programsId;
            checkPinCode(RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT);
        }

    }

    //预约状态改变
    @Override
    public void onProgramStateChanged(CheckBox switchToggle, AirStateBean.ProgramsBean programsBean, int position) {

        // The bean is kept before the running check, so the undo paths can read it later. The
        // checkbox already shows the state the user picked. While the unit runs, it is flipped
        // straight back and no request is sent. Example: a program at "0" gets checked,
        // isChecked() is true, the bean is set to "1", and ADD_CONDITIONER_APPOINTMENT_ON is
        // requested.
        this.programsBean = programsBean;

        changedPosition = position;
        if (isAvailable) { //如果是开启状态
            if (switchToggle.isChecked()) {
                CustomToast.showShort("空调正在运行,请空调运行结束后再做开启预约操作");
                switchToggle.setChecked(false);
            } else {
                CustomToast.showShort("空调正在运行,请空调运行结束后再做关闭预约操作");
                switchToggle.setChecked(true);
            }
        } else {
            if (switchToggle.isChecked()) {//设置开启状态
                this.programsBean.setOn("1"); //打开预约设置
                checkPinCode(RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON);
            } else {
                this.programsBean.setOn("0");//关闭预约设置
                checkPinCode(RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF);
            }
        }
    }

    /**
     * 错误提示
     */
    @Override
    public void showError(final String errorMsg) {
        // The spinner is stopped first, because this callback also ends failed list queries.
        hideRefresh();

        // Undo rule: the stored bean holds the state that was attempted, so the row at
        // changedPosition gets the opposite value. Example: "1" was attempted, so the adapter item
        // is set to "0" and that row is redrawn.
        if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON ||
                remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {
            //恢复原样
            AirStateBean.ProgramsBean data = rcReservationListAdapter.getItem(changedPosition);
            if ("1".equals(programsBean.getOn())) {//修改之后是开启状态 说明之前关闭的 现在应该还原
                data.setOn("0");
            } else {//修改之后是关闭状态  说明之前开启的 现在应该还原
                data.setOn("1");
            }
            rcReservationListAdapter.notifyItemChanged(changedPosition);

        } else if (remoteControlAction == RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT) {
            // For a failed delete, the row at deletePosition is only redrawn; its data is left
            // unchanged.
            rcReservationListAdapter.notifyItemChanged(deletePosition);
        }

        progressPopWindow.dismissPopupWindow();

        // Posting runs the alert on a later pass of the UI thread, after the progress window has
        // been dismissed above.
        rlToolbar.post(new Runnable() {
            @Override
            public void run() {
                topAlertPopWindow.showPopWindow(rlToolbar);
                topAlertPopWindow.setAlertContentAndDismiss(errorMsg, R.mipmap.rc_icon_attention);
            }
        });


    }

    //弹框修改预约状态
    @Override
    public void onModifyProgramSetting(AirStateBean.ProgramsBean programsBean) {
        // This screen is finished before the settings screen starts, so going back from there does
        // not return here. The settings screen gets the program's id and on value as extras.
        finish();
        Intent intent = new Intent(this, RcConditionerSettingActivity.class);
        intent.putExtra("programsId", programsBean.getProgramsId());
        intent.putExtra("on", programsBean.getOn());
        startActivity(intent);
    }
    //---------------------------预约列表接口回调------------------------------------------------------------


    @Override
    public RcConditionerPresenter createPresenter() {
        return new RcConditionerPresenter();
    }

    /**
     * Chooses the success text from the pending action. The list is not refreshed here; removing a
     * deleted row is left to deleteAppointmentSuccess.
     */
    @Override
    public void queryVehicleAirStateSuccess() {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        if (remoteControlAction == RemoteControlAction.CONDITIONER_OFF_ASAP) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_close_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.CONDITIONER_ON_ASAP) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_open_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_delete_appointment_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_program_on_success, R.mipmap.rc_icon_control_success);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_air_conditioner_program_off_success, R.mipmap.rc_icon_control_success);
        }
    }

    /**
     * Shows the given message with the attention icon. Unlike showError, it leaves the list rows
     * and the refresh spinner as they are.
     */
    @Override
    public void queryVehicleAirStateFailed(String errMsg) {
        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        topAlertPopWindow.setAlertContentAndDismiss(errMsg, R.mipmap.rc_icon_attention);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while either pop window is showing. The toolbar back button in onClick
        // follows the same rule.
        if (!progressPopWindow.isShowing() && !topAlertPopWindow.isShowing()) {
            super.onBackPressed();
        }
    }


    @Override
    public void addAppointmentSuccess() {

    }

    @Override
    public void deleteAppointmentSuccess() {
        // Removes the row that onDelete recorded, once the server has accepted the delete.
        rcReservationListAdapter.removeData(deletePosition);
    }

    @Override
    public void updateAppointmentSuccess() {

    }

    /**
     * 查询空调预约成功
     */
    @Override
    public void queryAppointmentSuccess(VelStateInfo velStateInfo) {
        AirStateBean airStateBean = velStateInfo.getAirState();
        // When the server sends no update time, the current time is shown instead.
        rcTvUpdateTime.setText(String.format(getString(R.string.rc_last_update), velStateInfo.getVehinfoUpdateTime() == null ? TimeUtils.getNowString() : velStateInfo.getVehinfoUpdateTime()));
        // Only status 0 counts as off. Statuses 1, 2 and 8, and any other value, all set
        // isAvailable and show the close label; they differ only in the tip text.
        if (airStateBean.getPreConRtnstatus() == 1) {       //实时打开
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcBtConditioner.setText(R.string.rc_close_conditioner);
            rcTvConditioner.setText(R.string.rc_air_condition_on_tips);
            isAvailable = true;
        } else if (airStateBean.getPreConRtnstatus() == 0) {//实时关闭
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_off);
            rcTvConditioner.setText(R.string.rc_air_condition_off_tips);
            rcBtConditioner.setText(R.string.rc_open_conditioner);
            isAvailable = false;
        } else if (airStateBean.getPreConRtnstatus() == 8) {  //预约执行
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcBtConditioner.setText(R.string.rc_close_conditioner);
            rcTvConditioner.setText(R.string.rc_air_condition_programmed_activite);
            isAvailable = true;
        } else if (airStateBean.getPreConRtnstatus() == 2) { //延时打开
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcBtConditioner.setText(R.string.rc_close_conditioner);
            rcTvConditioner.setText(R.string.rc_air_condition_maintaining);
            isAvailable = true;
        } else {
            rcBgBanner.setImageResource(R.mipmap.rc_bg_conditioner_on);
            rcBtConditioner.setText(R.string.rc_close_conditioner);
            rcTvConditioner.setText(R.string.rc_air_condition_on_tips);
            isAvailable = true;
        }
        // The list is cleared first, so an empty or missing program list leaves no rows from an
        // earlier query.
        rcReservationListAdapter.clearData();
        if (EmptyUtils.isNotEmpty(airStateBean.getPrograms())) {
            rcReservationListAdapter.setDatas(airStateBean.getPrograms());
        }
        hideRefresh();

    }

    private void hideRefresh() {
        // Stops the spinner only if it is running.
        if (rcSRLRefresh.isRefreshing()) {
            rcSRLRefresh.setRefreshing(false);
        }
    }

    /**
     * The timeout path. Toggles are undone by the same rule as in showError, while a delete gets
     * no row redraw here. The timeout message is chosen from the pending action.
     */
    @Override
    public void cancleProgress() {
        //恢复原样
        if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON ||
                remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {
            AirStateBean.ProgramsBean data = rcReservationListAdapter.getItem(changedPosition);
            if ("1".equals(programsBean.getOn())) {//修改之后是开启状态 说明之前关闭的 现在应该还原
                data.setOn("0");
            } else {//修改之后是关闭状态  说明之前开启的 现在应该还原
                data.setOn("1");
            }
            rcReservationListAdapter.notifyItemChanged(changedPosition);
        }

        progressPopWindow.dismissPopupWindow();
        topAlertPopWindow.showPopWindow(rlToolbar);
        if (remoteControlAction == RemoteControlAction.CONDITIONER_OFF_ASAP) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_off_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.CONDITIONER_ON_ASAP) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_on_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_delete_conditioner_appointment_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_add_conditioner_on_timeout, R.mipmap.rc_icon_attention);
        } else if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {
            topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_add_conditioner_off_timeout, R.mipmap.rc_icon_attention);
        }
    }

    @Override
    public void onPinCodeCheckSuccess() {

    }

    @Override
    public void onPinCodeCheckFailed() {
        // A wrong PIN reopens a PIN dialog with the error text.
        showPinInputDialog(R.string.pin_code_error);
    }

    protected void showPinInputDialog(int textid) {
        // Built with false and its own listener. A confirm here goes straight to doRcAction
        // without changing the remember-PIN setting, and its cancel callback is empty.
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
        // A textid of -1 keeps the dialog's default text. The text is set after show().
        if (textid != -1) {
            pinInputDialog.setTextContent(textid);
        }
    }

    @Override
    public void onConfirm(String pinCode, boolean isNeedRemember) {
        // Ticking remember means the PIN dialog should not pop up again, so true becomes
        // setNeedPopupPinDialog(false).
        RemoteControlManager.getInstence().setNeedPopupPinDialog(!isNeedRemember);
        doRcAction(pinCode);
    }

    @Override
    public void onForgetPinCode() {

    }

    /**
     * The user left the PIN dialog, so no request was sent. A flipped program switch is set back
     * by the same opposite-value rule as in showError, and a row chosen for deletion is redrawn.
     */
    @Override
    public void onCancel() {
        //恢复原样
        if (remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_ON ||
                remoteControlAction == RemoteControlAction.ADD_CONDITIONER_APPOINTMENT_OFF) {
            AirStateBean.ProgramsBean data = rcReservationListAdapter.getItem(changedPosition);
            if ("1".equals(programsBean.getOn())) {//修改之后是开启状态 说明之前关闭的 现在应该还原
                data.setOn("0");
            } else {//修改之后是关闭状态  说明之前开启的 现在应该还原
                data.setOn("1");
            }
            rcReservationListAdapter.notifyItemChanged(changedPosition);
        } else if (remoteControlAction == RemoteControlAction.DELETE_CONDITIONER_APPOINTMENT) {
            rcReservationListAdapter.notifyItemChanged(deletePosition);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are debounced per view id before any branch runs.
        if (NoDoubleClickUtil.isFastDoubleClick(id)) return;
        if (id == R.id.rc_iv_back) {
            if (progressPopWindow.isShowing() || topAlertPopWindow.isShowing()) {
                return;
            }
            finish();
        } else if (id == R.id.rc_iv_right) {
            showAboutRcDialog();
        } else if (id == R.id.ll_last_update) {
            mPresenter.queryAirConditionerAppointment();
        } else if (id == R.id.rc_ll_add_time) {
            if (isAvailable) {
                CustomToast.showShort("空调正在运行,请空调运行结束后再进行预约");
            } else {
                // At most four programs are allowed. With four or more rows, a tip is shown
                // instead of opening the settings screen.
                if (rcReservationListAdapter.getSize() >= 4) {
                    topAlertPopWindow.showPopWindow(rlToolbar);
                    topAlertPopWindow.setAlertContentAndDismiss(R.string.rc_control_conditioner_appointment_tip, R.mipmap.rc_icon_attention);
                } else {
                    openActivity(RcConditionerSettingActivity.class);
                }
            }
        } else if (id == R.id.ll_switch) {
            // The switch sends off while the unit runs and on otherwise, and both go through the
            // PIN check.
            if (isAvailable) {
                checkPinCode(RemoteControlAction.CONDITIONER_OFF_ASAP);
            } else {
                checkPinCode(RemoteControlAction.CONDITIONER_ON_ASAP);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both pop windows are dismissed, and stopLoop is called on the presenter, before the
        // activity is torn down.
        if (progressPopWindow != null || topAlertPopWindow != null) {
            progressPopWindow.dismissPopupWindow();
            topAlertPopWindow.dismissPopupWindow();
        }
        mPresenter.stopLoop();
        super.onDestroy();
    }


}

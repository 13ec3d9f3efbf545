/*
 * Shows the car's WiFi name and password and lets the user submit a new password, with the button
 * locked for a countdown after each submit. initView binds the views and the show-password toggle,
 * and initData sends the query through the presenter using the VIN stored in SPUtils. The
 * presenter then calls onGetWifiInfo, which keeps the result in data and enables the edit button
 * only when the WiFi is active. On a valid submit, a Timer thread ticks once a second and posts to
 * a main-thread Handler, which redraws the countdown and calls reset when count reaches zero.
 * initData sets tvTitle, which findView assigns, so initView must run first.
 */
package com.peldeto.component.ui.lovecar.wifimanage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeto.component.bean.velservice.wifimanage.WifiChangeBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryResultBean;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.RegexUtil;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.Timer;
import java.util.TimerTask;

import ums.UmsAgent;

/**
 * wifi管理
 */

public class WifiManageActivity extends BaseMVPActivity<WifiManagePresenter> implements WifiManageView, View.OnClickListener {

    /**
     * Message code that the timer task posts and the handler checks.
     */
    public static final int UPDATE_BUTTON_TEXT = 0x00;
    /**
     * Compared with getActived(); any other value, including null, is treated as inactive.
     */
    public static final String WIFI_ABLE = "1";
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvWifiName;
    private EditText etWifiPwd;
    private CheckBox cbIsShowPwd;
    private Button btnEditPwd;
    private RelativeLayout mRlBgWifi;
    /**
     * Stays null until a query succeeds, and onClick refuses to submit while it is null.
     */
    private WifiQueryResultBean data;
    /**
     * Created lazily by startTimer and set back to null by stopTimer, so each countdown gets a new
     * Timer.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown, shown on the button; reset puts it back to 60.
     */
    private int count = 60;
    /**
     * Bound to the main looper so the button changes asked for by the timer thread run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_BUTTON_TEXT){
                // Each tick posts before it decrements, so the first tick shows 60s. A later tick
                // that finds count at 0 restores the button through reset.
                if (count > 0){
                    btnEditPwd.setEnabled(false);
                    btnEditPwd.setText(getString(R.string.ds_wifi_modify_pwd) +"(" +count+"s"+")");
                    btnEditPwd.setTextColor(getResources().getColor(R.color.ds_gray_A3A4A4));
                    btnEditPwd.setBackgroundColor(getResources().getColor(R.color.ds_gray_303131));
                }else{
                    reset();
                }
            }
        }
    };

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_wifi_manage;
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvWifiName = findViewById(R.id.tv_wifi_name);
        etWifiPwd = findViewById(R.id.et_wifi_pwd);
        cbIsShowPwd = findViewById(R.id.cb_is_show_pwd);
        btnEditPwd = findViewById(R.id.btn_edit_pwd);
        mRlBgWifi = findViewById(R.id.rl_bg_wifi);
        ivBack.setOnClickListener(this);
        btnEditPwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        WifiQueryBean wifiQueryBean = new WifiQueryBean();
        wifiQueryBean.setVin(SPUtils.getInstance().getString("vin"));
        mPresenter.queryWifiPassword(wifiQueryBean);
        tvTitle.setText(getString(R.string.ds_wifi_manage));
    }

    @Override
    public void initView() {
        findView();
        cbIsShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //密码可见
                    etWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //密码不可见
                    etWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //防止切换后，密码位置变动
                String pwd = etWifiPwd.getText().toString();
                if (EmptyUtils.isNotEmpty(pwd)) {
                    etWifiPwd.setSelection(pwd.length());
                }
            }
        });

    }

    @Override
    public void onGetWifiInfo(WifiQueryResultBean data) {
        this.data = data;
        // A null or empty SSID shows the unknown label instead of a blank name.
        tvWifiName.setText(EmptyUtils.isEmpty(data.getWifiSsid()) ? "WIFI: 未知" : "WIFI: "+data.getWifiSsid());
        if (WIFI_ABLE.equals(data.getActived())) {
            btnEditPwd.setBackgroundColor(getResources().getColor(R.color.ds_yellow_C3B5AB));
            btnEditPwd.setEnabled(true);
        } else {
            // Inactive WiFi swaps in the no-WiFi background, and the password field cannot take
            // focus, so it cannot be edited.
            ImageLoader.getInstanse().displayViewBackGround(this,R.mipmap.ds_wifibg_no,mRlBgWifi);
            etWifiPwd.setFocusable(false);
            btnEditPwd.setBackgroundColor(getResources().getColor(R.color.ds_gray_303131));
            btnEditPwd.setEnabled(false);
        }
        // The password is filled in for both states. The cursor only moves to the end when there
        // is text to move past.
        etWifiPwd.setText(data.getWifiPassword());
        if (EmptyUtils.isNotEmpty(data.getWifiPassword())) {
            etWifiPwd.setSelection(data.getWifiPassword().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }
    @Override
    public void setWifiSuccess() {
        CustomToast.showShort("提交成功,车辆启动后配置生效,请不要重复提交！");
    }

    @Override
    public WifiManagePresenter createPresenter() {
        return new WifiManagePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //防止快速点击
        if (NoDoubleClickUtil.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.iv_back) {
            back();
        }else if (id == R.id.btn_edit_pwd) {
            // When checkIsVisitor returns true, the click does nothing more here.
            if (Util.checkIsVisitor()) {
                return;
            }
            if (data == null) {
                CustomToast.showShort("未获取到您的车辆WIFI信息");
                return;
            }
            // The field text must pass RegexUtil.wifiPwdCkeck before any request is sent; on
            // failure a toast states the allowed format.
            if (!RegexUtil.wifiPwdCkeck(etWifiPwd.getText().toString())) {
                CustomToast.showShort("密码只能包含数字、大写字母（除去I、O）的八位字符");
                return;
            }
            //启动定时器
            startTimer();
            // The new password is sent with the SSID from the last query and a null first field.
            mPresenter.setWifiPassword(this,new WifiChangeBean(null,data.getWifiSsid(),etWifiPwd.getText().toString()));
        }
    }

    private void startTimer(){
        if (timer == null){
            timer = new Timer();
        }
        // No delay, then a period of 1000 ms. Each run posts the update and decrements count about
        // 500 ms later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(UPDATE_BUTTON_TEXT);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count--;
            }
        },0,1000);
    }

    private void stopTimer() {
        if (null != timer) {
            // A cancelled Timer cannot take new tasks, so the field is cleared and startTimer
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 恢复默认状态
     */
    private void reset() {
        stopTimer();
        // The colours match the active state set in onGetWifiInfo, so the button looks as it did
        // before the submit.
        count = 60;
        btnEditPwd.setEnabled(true);
        btnEditPwd.setText(R.string.ds_wifi_modify_pwd);
        btnEditPwd.setTextColor(getResources().getColor(R.color.white));
        btnEditPwd.setBackgroundColor(getResources().getColor(R.color.ds_yellow_C3B5AB));
    }

}

/*
 * Changes the account's bound mobile number in two steps through ModifyMobilePresenter. First it
 * requests an SMS code for the new number, then it submits the number and code for verification.
 * The outcomes return through the ModifyMobileView callbacks, and each callback hides the loading
 * indicator. On success, the new number is stored under "contact_mobile" and posted on EventBus,
 * tagged with this class's simple name, before the screen closes. A 60-second countdown on the
 * get-code text limits repeat requests.
 */
package com.peldeto.component.ui.usercenter.realname.auth.modify.phone;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.RegexUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改绑定手机页面
 */
public class ModifyMobileActivity extends BaseMVPActivity<ModifyMobilePresenter> implements ModifyMobileView, View.OnClickListener {

    private EditText etNewPhone;
    private TextView tvGetCode;
    private EditText etVerifyCode;
    /**
     * This is captured when the code is submitted. The success callback stores and posts it, so
     * the number saved is the one that was verified, even if the field is edited while the request
     * is in flight.
     */
    private String newPhone;

    /**
     * A new timer is created for each code request, and the field is kept so that onDestroy can
     * stop the latest one.
     */
    private CountDownTimer countDownTimer;
    private TextView tvTitle;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_modify_mobile;
    }

    @Override
    public void initView() {
        initViewClick();

        tvTitle.setText(R.string.ds_modify_mobile);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        etNewPhone = findViewById(R.id.et_phone);
        tvGetCode = findViewById(R.id.tv_get_code);
        etVerifyCode = findViewById(R.id.et_vcode);

        ImageView mIvBack = findViewById(R.id.iv_back);
        Button btConfirm = findViewById(R.id.bt_confirm);

        tvGetCode.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void getSMSCode() {
        String phoneNumber = etNewPhone.getText().toString().trim();

        // An empty or malformed number triggers a toast, and no request is sent.
        if (TextUtils.isEmpty(phoneNumber) || !RegexUtils.isMobileSimple(phoneNumber)) {
            CustomToast.showShort(R.string.ds_input_right_phone_number);
            return;
        }

        // A number equal to the stored contact mobile is rejected, so a code is never requested
        // for the current number.
        if (phoneNumber.equals(SPUtils.getInstance().getString("contact_mobile"))) {
            CustomToast.showShort("输入的手机号是当前账号的手机号，请重新输入");
            return;
        }

        RandomCodeBean randomCode = new RandomCodeBean();
        randomCode.setTelephone(phoneNumber);
        randomCode.setRandomCodeType("mobile");

        // The countdown below starts as soon as the request is issued, whatever its outcome. A
        // failed request still leaves the button locked until the countdown finishes.
        showLoading();
        mPresenter.getModifyMobileRandomCode(randomCode);

        // The timer runs for 60,000 ms and ticks every 1,000 ms. The first tick comes right after
        // start, so the button is disabled almost at once.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                // Integer division drops the remainder, so 59,500 ms remaining is shown as "59 s".
                tvGetCode.setText((int) (millisUntilFinished / 1000) + " s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is re-enabled and its text asks the user to
                // resend.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");

                countDownTimer.cancel();
            }
        };
        // 开始倒计时
        countDownTimer.start();
    }

    private void modifyPhoneNumber() {
        String vcode = etVerifyCode.getText().toString().trim();
        newPhone = etNewPhone.getText().toString().trim();

        // The number is checked again here because the field may have changed since the code was
        // requested.
        if (TextUtils.isEmpty(newPhone) || !RegexUtils.isMobileSimple(newPhone)) {
            CustomToast.showShort(R.string.ds_input_right_phone_number);
            return;
        }

        if (TextUtils.isEmpty(vcode)) {
            CustomToast.showShort(R.string.ds_verify_code_can_not_empty);
            return;
        }

        // Only the length is checked, so "12345" is rejected locally and any 6-character input
        // goes to the server.
        if (vcode.length() != 6) {
            CustomToast.showShort("请输入6位数字验证码");
            return;
        }

        // The verification carries the same "mobile" type used for the code request, together with
        // the number and the code.
        RandomCodeBean randomCode = new RandomCodeBean();
        randomCode.setTelephone(newPhone);
        randomCode.setRandomCode(vcode);
        randomCode.setRandomCodeType("mobile");

        showLoading();
        mPresenter.verifyModifyRandomCode(randomCode);
    }

    @Override
    public void onGetRandomCodeSuccess(String result) {
        // Success needs only the loading indicator hidden, since the countdown is already running.
        hideLoading();
    }

    @Override
    public void onGetRandomCodeFailed(String errMessage) {
        hideLoading();
        CustomToast.showShort(errMessage);
    }

    @Override
    public void onVerifyMobileSuccess() {
        hideLoading();
        // The verified number is now the account's contact mobile (prefill and same-number check).
        SPUtils.getInstance().put("contact_mobile", newPhone);
        // Subscribers that filter on this class's simple name receive the verified number as the
        // payload.
        EventBus.getDefault().post(new Events<>(ModifyMobileActivity.class.getSimpleName(), newPhone));
        finish();
    }

    @Override
    public void onVerifyMobileFailed(String errMessage) {
        hideLoading();
        CustomToast.showShort(errMessage);
    }

    @Override
    public ModifyMobilePresenter createPresenter() {
        return new ModifyMobilePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested. Cancelling stops ticks that would
        // otherwise write to the destroyed views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            getSMSCode();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_confirm) {
            modifyPhoneNumber();
        }
    }
}

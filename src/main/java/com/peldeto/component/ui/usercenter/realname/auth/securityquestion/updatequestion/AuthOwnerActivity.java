/*
 * Confirms the owner before security questions can be changed: the user requests a verification
 * code for a VIN, then enters that code and an ID number and submits both. Taps on the get-code
 * and confirm buttons go to AuthOwnerPresenter, whose results come back through the AuthOwnerView
 * callbacks. A verified request yields a request id, which is passed with the entered ID number
 * and the VIN to UpdateQuestionActivity. The screen sits in ActivityStack from initData until
 * onDestroy, the stack UpdateQuestionActivity finishes after a successful update.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.SecurityRandomCodeBean;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

/**
 * 验证车主
 */
public class AuthOwnerActivity extends BaseMVPActivity<AuthOwnerPresenter> implements AuthOwnerView,
        View.OnClickListener {
    private TextView btGetCode, tvNext, tvTitle;
    private EditText etVerifyCode, etIdNumber;
    /**
     * Captured from the ID field on each confirm tap and read later in the verify success
     * callback, so the value forwarded is the one from the most recent submission.
     */
    private String idNo;
    /**
     * Comes from the launch extra, or from Util.getVin() when that extra is empty; sent with both
     * the code request and the verification.
     */
    private String vin = null;
    /**
     * Replaced by a new timer on every get-code tap.
     */
    private CountDownTimer countDownTimer;
    private static final String AUTH_OWNER_INTENT_VIN = "auth_owner_intent_vin";

    public static void launch(Context context, String vin) {
        Intent intent = new Intent();
        intent.putExtra(AUTH_OWNER_INTENT_VIN, vin);
        intent.setClass(context, AuthOwnerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_auth_owner;
    }

    @Override
    public void initView() {
        vin = getIntent().getStringExtra(AUTH_OWNER_INTENT_VIN);
        if (StringUtils.isEmpty(vin))
            vin = Util.getVin();
        // Must run before the setText calls below, because the view fields are null until it looks
        // them up.
        initViewClick();
        tvTitle.setText(R.string.ds_modify_security_question);
        tvNext.setText(R.string.confirm);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        btGetCode = findViewById(R.id.bt_get_code);
        etVerifyCode = findViewById(R.id.et_verify_code);
        etIdNumber = findViewById(R.id.et_id_number);
        tvNext = findViewById(R.id.tv_next);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ActivityStack.addToActivityStack(this);
    }

    @Override
    public AuthOwnerPresenter createPresenter() {
        return new AuthOwnerPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivityFromStack(this);
    }

    @Override
    public void onGetRandomCodeSuccess(String result) {

    }

    @Override
    public void onGetRandomCodeFailed(String errMsg) {
        // No hideLoading here, since requesting a code never shows the loading indicator.
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onVerifyModifySecurityRandomCodeSuccess(String requestId) {
        hideLoading();
        UpdateQuestionActivity.launch(this, requestId, idNo, vin);
    }

    @Override
    public void onVerifyModifySecurityRandomCodeFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_get_code) {
            RandomCodeBean randomCodeBean = new RandomCodeBean();
            randomCodeBean.setVin(vin);
            // The same "security" type string goes into the SecurityRandomCodeBean built on
            // confirm.
            randomCodeBean.setRandomCodeType("security");
            mPresenter.getModifySecurityRandomCode(randomCodeBean);
            // A 60-second countdown ticking each second keeps the button disabled and shows whole
            // seconds left, truncated by integer division: 59,400 ms left shows "59 s". It starts
            // as soon as the request is sent, whatever its outcome.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btGetCode.setEnabled(false);
                    btGetCode.setText((int) (millisUntilFinished / 1000) + " s");
                }

                @Override
                public void onFinish() {
                    btGetCode.setEnabled(true);
                    btGetCode.setText("重新发送");
                    countDownTimer.cancel();
                }
            };
            countDownTimer.start();
        } else if (id == R.id.tv_next) {
            String verifyCode = etVerifyCode.getText().toString().trim();
            idNo = etIdNumber.getText().toString().trim();
            // The code is checked before the ID number, so with both empty only the code message
            // shows; no request is sent until both are non-empty.
            if (EmptyUtils.isEmpty(verifyCode)) {
                CustomToast.showShort(R.string.ds_verify_code_can_not_empty);
                return;
            }
            if (EmptyUtils.isEmpty(idNo)) {
                CustomToast.showShort("证件号后六位不能为空");
                return;
            }
            SecurityRandomCodeBean securityRandomCodeBean = new SecurityRandomCodeBean("security", verifyCode, vin,
                    idNo);
            // Loading is hidden again in both verify callbacks.
            showLoading();
            mPresenter.verifyModifySecurityRandomCode(securityRandomCodeBean);
        }
    }
}

/*
 * Lets the user answer three security questions fetched from the server and save them for a vin,
 * either as a skippable first-time setup or as a supplement, which is how AnswerQuestionActivity
 * opens it. initData asks the presenter for questions, and the presenter's callbacks fill the
 * three labels. The confirm click pairs the stored questions with the typed answers by position
 * and sends them back through the presenter. The questions list is the only state shared between
 * loading and submitting, so a submit before a successful load is refused. A save that succeeds
 * shows a toast and closes the screen.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置安全问题
 */
public class SecurityQuestionActivity extends BaseMVPActivity<SecurityQuestionPresenter> implements SecurityQuestionView, View.OnClickListener {

    private TextView tvTitle;
    private TextView tvNext;

    private TextView tvQuestion1;
    private EditText etAnswer1;

    private TextView tvQuestion2;
    private EditText etAnswer2;

    private TextView tvQuestion3;
    private EditText etAnswer3;

    private ImageView ivBack;
    private TextView tvRight;

    /**
     * Last list received from the server. It is null until the first successful load and is
     * replaced on each change request; submission reads at most its first three entries.
     */
    private List<SecurityQuestion> securityQuestions;

    /**
     * Intent extra keys used by launch. The supplement flag picks the title and whether back or
     * skip is offered, and a non-empty vin overrides Util.getVin() on submit.
     */
    public static final String SECURITY_QUESTION_SUPPLEMENT = "security_question_supplement";
    public static final String SECURITY_QUESTION_VIN = "security_question_vin";
    /**
     * False unless the launching intent sets it. It also chooses which success toast is shown.
     */
    private boolean mHasSupplement;


    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_set_security_question;
    }

    @Override
    public void initView() {
        initViewClick();

        Bundle bundle = getIntent().getExtras();
        // With no extras neither branch runs, so the title and tvRight keep their layout state;
        // launch always supplies extras.
        if (bundle != null) {
            //是否为补录安全问题 否：设置安全问题，可跳过
            mHasSupplement = bundle.getBoolean(SECURITY_QUESTION_SUPPLEMENT, false);
            if (mHasSupplement) {
                tvTitle.setText(R.string.ds_supplement_security_question);//补录安全问题
                ivBack.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText(R.string.ds_set_security_question);//设置安全问题
                ivBack.setVisibility(View.GONE);
                // Setup mode hides back and offers skip instead. Both of these only finish the
                // screen without saving anything.
                tvRight.setText(R.string.ds_skip);
                tvRight.setVisibility(View.VISIBLE);
            }
        }
        tvNext.setText(R.string.confirm);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);

        tvRight = findViewById(R.id.tv_right);

        tvQuestion1 = findViewById(R.id.tv_question1);
        etAnswer1 = findViewById(R.id.et_answer1);

        tvQuestion2 = findViewById(R.id.tv_question2);
        etAnswer2 = findViewById(R.id.et_answer2);

        tvQuestion3 = findViewById(R.id.tv_question3);
        etAnswer3 = findViewById(R.id.et_answer3);

        tvNext = findViewById(R.id.tv_next);

        ivBack = findViewById(R.id.iv_back);
        Button bt_change = findViewById(R.id.bt_change);


        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ActivityStack.addToActivityStack(this);
        showLoading();
        mPresenter.getSecurityQuestion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivityFromStack(this);
    }

    /**
     * Stores the list before setting the labels. With fewer than three entries, get throws, the
     * catch logs it, and the field still holds the short list, so a later submit sends only as
     * many pairs as there are questions. The answer fields are cleared so old answers are not
     * submitted against a different question set.
     */
    @Override
    public void getSecurityQuestionSuccess(List<SecurityQuestion> securityQuestions) {

        hideLoading();
        try {
            this.securityQuestions = securityQuestions;

            tvQuestion1.setText(securityQuestions.get(0).getContent());
            tvQuestion2.setText(securityQuestions.get(1).getContent());
            tvQuestion3.setText(securityQuestions.get(2).getContent());

            etAnswer1.setText("");
            etAnswer1.setHint("答案");

            etAnswer2.setText("");
            etAnswer2.setHint("答案");

            etAnswer3.setText("");
            etAnswer3.setHint("答案");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the loading view, and the field keeps its previous value. After a failed first
     * load, a submit is therefore refused with the server-data toast.
     */
    @Override
    public void getSecurityQuestionFailed(String errMsg) {

        hideLoading();
    }

    @Override
    public void onSetCustomerSecurityQuestionSuccess() {

        hideLoading();

        if (mHasSupplement) {
            CustomToast.showShort("安全问题补录成功！");
        } else {
            CustomToast.showShort("安全问题设置成功！");
        }

        finish();
    }

    @Override
    public void onSetCustomerSecurityQuestionFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public SecurityQuestionPresenter createPresenter() {
        return new SecurityQuestionPresenter();
    }

    /**
     * Finishes directly instead of calling super, so system back behaves like the back icon and
     * the skip action.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            finish();
        } else if (id == R.id.bt_change) {
            showLoading();
            mPresenter.getSecurityQuestion();
        } else if (id == R.id.tv_next) {

            String answer1 = etAnswer1.getText().toString().trim();
            String answer2 = etAnswer2.getText().toString().trim();
            String answer3 = etAnswer3.getText().toString().trim();

            // Answers are trimmed first, so input made only of whitespace counts as empty.
            if (EmptyUtils.isEmpty(answer1) || EmptyUtils.isEmpty(answer2) || EmptyUtils.isEmpty(answer3)) {
                CustomToast.showShort("请填写完整问题答案");
                return;
            }

            // 问题尚未加载成功
            if (securityQuestions == null) {
                CustomToast.showShort("服务器数据异常");
                return;
            }

            CustomerQuestion customerQuestion = new CustomerQuestion();
            // The intent vin wins when it is non-empty; otherwise the value from Util.getVin() is
            // sent.
            String vin = getIntent().getStringExtra(SECURITY_QUESTION_VIN);
            if (StringUtils.isEmpty(vin)) {
                customerQuestion.setVin(Util.getVin());
            } else {
                customerQuestion.setVin(vin);
            }


            List<CustomerQuestion.SecurityQuestion> securityQuestionList = new ArrayList<>();

            // Answers pair with questions by position: question i gets answers[i]. Only the three
            // questions shown are submitted.
            String[] answers = new String[]{answer1, answer2, answer3};

            // Example: with five questions loaded, i runs from 0 to 2, pairing the first three ids
            // with answer1 to answer3; with two loaded, only two pairs are sent.
            for (int i = 0; i < Math.min(securityQuestions.size(), answers.length); i++) {
                CustomerQuestion.SecurityQuestion securityQuestion = new CustomerQuestion.SecurityQuestion(securityQuestions.get(i).getId(), answers[i]);
                securityQuestionList.add(securityQuestion);
            }

            customerQuestion.setCustomerSecurityQuestion(securityQuestionList);

            mPresenter.setCustomerSecurityQuestion(customerQuestion);
        }
    }

    /**
     * Starts this screen with both extras. Pass false for the skippable setup mode, and pass a
     * null or empty vin to fall back to Util.getVin().
     */
    public static void launch(Context context, boolean hasSupplement,String supplementVin) {
        Intent intent = new Intent();
        intent.putExtra(SecurityQuestionActivity.SECURITY_QUESTION_SUPPLEMENT, hasSupplement);
        intent.putExtra(SecurityQuestionActivity.SECURITY_QUESTION_VIN, supplementVin);
        intent.setClass(context, SecurityQuestionActivity.class);
        context.startActivity(intent);
    }

}

/*
 * Checks a user's identity for a PIN change by having them answer the three security questions
 * stored for a vin. initData resolves the vin and asks the presenter for that user's questions. A
 * response with no questions sends the user to set them up, one with exactly three fills the
 * labels, and any other count is refused. On confirm, the stored question ids are paired with the
 * typed answers and verified. The request id that comes back opens ModifyPinActivity, and the
 * forgot link opens owner authentication with the same vin.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.usercenter.realname.auth.pin.ModifyPinActivity;
import com.peldeto.component.ui.usercenter.realname.auth.pin.SetPinAlertDialog;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.SecurityQuestionActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion.AuthOwnerActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PIN鉴定 - 回答安全问题
 */
public class AnswerQuestionActivity extends BaseMVPActivity<AnswerQuestionPresenter> implements AnswerQuestionView, View.OnClickListener {

    private TextView tvTitle;
    private Button btChange;

    private TextView tvQuestion1;
    private EditText etAnswer1;

    private TextView tvQuestion2;
    private EditText etAnswer2;

    private TextView tvQuestion3;
    private EditText etAnswer3;
    private TextView tvNext;
    private TextView tvForgotQuestion;

    /**
     * Set only when the server returns exactly three questions, so the submit loop's index never
     * exceeds 2 when it reads the three-element answers array.
     */
    List<CustomerQuestion.SecurityQuestion> securityQuestions;
    public static final String ANSWER_QUESTION_INTENT_VIN = "ANSWER_QUESTION_INTENT_VIN";
    /**
     * Resolved in initData and reused for both the set-question launch and the forgot-question
     * launch.
     */
    private String vin = null;


    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_set_security_question;
    }

    @Override
    public void initView() {

        initViewClick();

        ActivityStack.addToActivityStack(this);

        tvTitle.setText(R.string.ds_answer_security_question);
        tvNext.setText(R.string.confirm);
        // INVISIBLE rather than GONE keeps the shared layout's spacing; this screen has no handler
        // for reloading questions.
        btChange.setVisibility(View.INVISIBLE);
        tvForgotQuestion.setVisibility(View.VISIBLE);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        btChange = findViewById(R.id.bt_change);

        tvQuestion1 = findViewById(R.id.tv_question1);
        etAnswer1 = findViewById(R.id.et_answer1);

        tvQuestion2 = findViewById(R.id.tv_question2);
        etAnswer2 = findViewById(R.id.et_answer2);

        tvQuestion3 = findViewById(R.id.tv_question3);
        etAnswer3 = findViewById(R.id.et_answer3);

        tvNext = findViewById(R.id.tv_next);

        tvForgotQuestion = findViewById(R.id.tv_forgot_question);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvForgotQuestion.setOnClickListener(this);

    }

    @Override
    public void initData() {
        showLoading();
        //获取启动当前类的意图对象
        Intent intent = getIntent();
        //从意图对象中获取意图携带的值
        vin = intent.getStringExtra(ANSWER_QUESTION_INTENT_VIN);


        // An empty extra falls back to Util.getVin(). launch passes along whatever vin its caller
        // gave, which may be null.
        if (StringUtils.isEmpty(vin)) {
            vin = Util.getVin();
        }
        // Passes this activity as the context so the model can build its LoadingDialog.
        mPresenter.queryCustomerSecurityQuestion(this, vin);
    }


    @Override
    public AnswerQuestionPresenter createPresenter() {
        return new AnswerQuestionPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivityFromStack(this);
    }

    @Override
    public void getSecurityQuestionSuccess(List<CustomerQuestion.SecurityQuestion> securityQuestions) {

        hideLoading();

        // Three outcomes: no questions prompts the user to set them up; any count other than three
        // shows the server-data toast and leaves the field unset; exactly three are stored and
        // shown in order.
        if (EmptyUtils.isEmpty(securityQuestions)) {//未设置安全问题
            goSecurityQuestion();
        } else if (securityQuestions.size() != 3) {
            CustomToast.showShort("服务器数据异常");
            return;
        } else {
            this.securityQuestions = securityQuestions;

            tvQuestion1.setText(securityQuestions.get(0).getSecurityQuestionContent());
            tvQuestion2.setText(securityQuestions.get(1).getSecurityQuestionContent());
            tvQuestion3.setText(securityQuestions.get(2).getSecurityQuestionContent());
        }
    }

    //设置安全问题
    private void goSecurityQuestion() {

        // The dialog's text action opens SecurityQuestionActivity in supplement mode for the same
        // vin. It then finishes this screen, so the screen is not left in the back stack behind
        // the set screen.
        SetPinAlertDialog setPinAlertDialog = new SetPinAlertDialog(this);

        setPinAlertDialog.getTextView().setOnClickListener(v -> {
            setPinAlertDialog.dismiss();
            SecurityQuestionActivity.launch(this, true, vin);
            finish();
        });

        setPinAlertDialog.getMessageView().setText(R.string.ds_goto_security_question);
        setPinAlertDialog.show();
    }

    @Override
    public void getSecurityQuestionFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    /**
     * The string returned by verification is handed to ModifyPinActivity as its request id, and
     * this screen stays open underneath.
     */
    @Override
    public void onVerifyCustomerSecurityQuestionAnswerSuccess(String requestId) {
        hideLoading();
        ModifyPinActivity.launch(this, requestId);
    }

    @Override
    public void onVerifyCustomerSecurityQuestionAnswerFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }


    /**
     * Pass null or an empty vin to make initData use Util.getVin() instead.
     */
    public static void launch(Context context, String vin) {
        Intent intent = new Intent();
        intent.setClass(context, AnswerQuestionActivity.class);
        intent.putExtra(AnswerQuestionActivity.ANSWER_QUESTION_INTENT_VIN, vin);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {

            // Guards against submitting before questions load or after a list of the wrong size was
            // rejected.
            if (securityQuestions == null || securityQuestions.isEmpty()) {
                CustomToast.showShort("服务器数据异常");
                return;
            }

            String answer1 = etAnswer1.getText().toString().trim();
            String answer2 = etAnswer2.getText().toString().trim();
            String answer3 = etAnswer3.getText().toString().trim();

            if (EmptyUtils.isEmpty(answer1) || EmptyUtils.isEmpty(answer2) || EmptyUtils.isEmpty(answer3)) {
                CustomToast.showShort("请填写完整问题答案");
                return;
            }

            CustomerQuestion customerQuestion = new CustomerQuestion();

            // The user id comes from SPUtils under "user_id" rather than from the intent, and no
            // vin is set on the answers object.
            String customerId = SPUtils.getInstance().getString("user_id");

            customerQuestion.setUserId(customerId);

            List<CustomerQuestion.SecurityQuestion> securityQuestionList = new ArrayList<>();
            String[] answers = new String[]{answer1, answer2, answer3};

            // Example: with questions q0, q1 and q2 stored, the pairs sent are (q0 id, answer1),
            // (q1 id, answer2) and (q2 id, answer3), in the same order as the labels set on load.
            for (int i = 0; i < securityQuestions.size(); i++) {
                CustomerQuestion.SecurityQuestion securityQuestion = new CustomerQuestion.SecurityQuestion(securityQuestions.get(i).getSecurityQuestionId(), answers[i]);
                securityQuestionList.add(securityQuestion);
            }

            customerQuestion.setCustomerSecurityQuestion(securityQuestionList);

            showLoading();

            mPresenter.verifyCustomerSecurityQuestionAnswer(customerQuestion);
        } else if (id == R.id.tv_forgot_question) {

            // Forgot-question opens owner authentication with the same vin and keeps this screen
            // open.
            AuthOwnerActivity.launch(this, this.vin);
        }
    }
}

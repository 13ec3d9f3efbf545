/*
 * Lets the owner replace their security answers: it loads a set of questions, shows three with
 * empty answer fields, and submits the answers with the request id, ID number and VIN it was
 * launched with. Loading runs from initData and again on each change-button tap; the confirm
 * button builds a CustomerQuestion and sends it through UpdateQuestionPresenter. After a
 * successful update it shows a toast and calls ActivityStack.finishAllActivity(), the stack this
 * screen and AuthOwnerActivity join while alive.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import android.content.Context;
import android.content.Intent;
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
 * 修改安全问题
 */
public class UpdateQuestionActivity extends BaseMVPActivity<UpdateQuestionPresenter> implements UpdateQuestionView, View
        .OnClickListener {
    private TextView tvTitle, tvQuestion1, tvQuestion2, tvQuestion3, tvNext;
    private Button btChange;
    private EditText etAnswer1, etAnswer2, etAnswer3;
    private String vin;
    /**
     * Request id from owner verification, sent back with the answers.
     */
    private String requestId;
    private String idNo;
    /**
     * Null until the first successful load and replaced by each reload; its order decides which
     * answer pairs with which question id.
     */
    private List<SecurityQuestion> securityQuestions;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_set_security_question;
    }

    @Override
    public void initView() {
        initViewClick();
        tvTitle.setText(R.string.ds_modify_security_question);
        tvNext.setText(R.string.confirm);
        // These extra keys must match the ones written in launch.
        requestId = getIntent().getStringExtra("request_id");
        idNo = getIntent().getStringExtra("credentials_num");
        vin = getIntent().getStringExtra("global_vin");
        // Falls back to Util.getVin() when no VIN was passed, as AuthOwnerActivity does.
        if (StringUtils.isEmpty(vin))
            vin = Util.getVin();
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
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        btChange.setOnClickListener(this);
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

    @Override
    public void getSecurityQuestionSuccess(List<SecurityQuestion> securityQuestionList) {
        hideLoading();
        securityQuestions = securityQuestionList;
        tvQuestion1.setText(securityQuestions.get(0).getContent());
        tvQuestion2.setText(securityQuestions.get(1).getContent());
        tvQuestion3.setText(securityQuestions.get(2).getContent());
        // Answers are cleared because they would otherwise be sent with the ids of the newly
        // loaded questions.
        etAnswer1.setText("");
        etAnswer1.setHint("答案");
        etAnswer2.setText("");
        etAnswer2.setHint("答案");
        etAnswer3.setText("");
        etAnswer3.setHint("答案");
    }

    @Override
    public void getSecurityQuestionFailed(String errMsg) {
        // Only hides loading; securityQuestions keeps its previous value, so if no load has yet
        // succeeded confirm still does nothing.
        hideLoading();
    }

    @Override
    public void onUpdateSecurityQuestionSuccess() {
        hideLoading();
        CustomToast.showShort("修改成功");
        ActivityStack.finishAllActivity();
    }

    @Override
    public void onUpdateSecurityQuestionFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public UpdateQuestionPresenter createPresenter() {
        return new UpdateQuestionPresenter();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            String answer1 = etAnswer1.getText().toString().trim();
            String answer2 = etAnswer2.getText().toString().trim();
            String answer3 = etAnswer3.getText().toString().trim();
            // Without loaded questions there are no ids to pair answers with, so the tap is
            // ignored with no message.
            if (securityQuestions == null) {
                return;
            }
            // Each answer was trimmed above, so this checks the trimmed text; any one empty stops
            // the submit with a toast.
            if (EmptyUtils.isEmpty(answer1) || EmptyUtils.isEmpty(answer2) || EmptyUtils.isEmpty(answer3)) {
                CustomToast.showShort("请填写完整问题答案");
                return;
            }
            CustomerQuestion customerQuestion = new CustomerQuestion();
            customerQuestion.setVin(vin);
            customerQuestion.setRequestId(requestId);
            customerQuestion.setCredentialsNumAfterSix(idNo);
            List<CustomerQuestion.SecurityQuestion> securityQuestionList = new ArrayList<>();
            String[] answers = {answer1, answer2, answer3};
            // The loop stops at the shorter of securityQuestions and answers, since only three
            // answers exist.
            for (int i = 0; i < securityQuestions.size() && i < answers.length; i++) {
                // Pairs by position: with questions loaded as ids [q1, q2, q3], answer1 goes with
                // q1, answer2 with q2 and answer3 with q3.
                CustomerQuestion.SecurityQuestion securityQuestion = new CustomerQuestion.SecurityQuestion(securityQuestions.get(i).getId(), answers[i]);
                securityQuestionList.add(securityQuestion);
            }
            customerQuestion.setCustomerSecurityQuestion(securityQuestionList);
            // Loading is hidden in both update callbacks.
            showLoading();
            mPresenter.updateCustomerSecurityQuestion(customerQuestion);
        } else if (id == R.id.bt_change) {
            // Fetches a new set; the success callback refills the labels and clears the answers.
            showLoading();
            mPresenter.getSecurityQuestion();
        }
    }

    /**
     * requestId and idNo come from AuthOwnerActivity after a successful code check; an empty vin
     * is replaced in initView.
     */
    public static void launch(Context context, String requestId, String idNo, String vin) {
        Intent intent = new Intent();
        intent.putExtra("request_id", requestId);
        intent.putExtra("credentials_num", idNo);
        intent.putExtra("global_vin", vin);
        intent.setClass(context, UpdateQuestionActivity.class);
        context.startActivity(intent);
    }
}

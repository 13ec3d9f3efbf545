/*
 * First-time PIN setup screen with a skip option; it leads on to SecurityQuestionActivity either
 * way. A valid entry becomes a CustomerPin sent through SetPinPresenter while a loading indicator
 * shows, and success or error hides it again. Skipping shows SetPinAlertDialog and continues only
 * when its confirm text is tapped.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.SecurityQuestionActivity;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

public class SetPinActivity extends BaseMVPActivity<SetPinPresenter>
        implements LoadDataView, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvRight;
    private EditText etPin;
    private TextView tvNext;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_set_pin;
    }

    private void initViewById() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        etPin = findViewById(R.id.et_pin);
        tvNext = findViewById(R.id.tv_next);

        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initViewById();

        tvTitle.setText(R.string.ds_set_pin);
        tvRight.setText(R.string.ds_skip);
        tvNext.setText(R.string.next);

        // The back arrow is hidden and the skip text shown, so the screen is left through skip, a
        // successful set or the system back key.
        ivBack.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (NoDoubleClickUtil.isFastDoubleClick(vId)) {
            return;
        }

        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.tv_right) {
            SetPinAlertDialog setPinAlertDialog = new SetPinAlertDialog(this);
            // Tapping the dialog's confirm text is the only way on from the skip path. The dialog
            // is closed before this activity finishes, and the same arguments as in the success
            // path are passed to the security question screen.
            setPinAlertDialog.getTextView().setOnClickListener(view -> {
                setPinAlertDialog.dismiss();

                SecurityQuestionActivity.launch(this, false, Util.getVin());
                this.finish();
            });
            setPinAlertDialog.show();
        } else if (vId == R.id.tv_next) {
            String pin = etPin.getText().toString().trim();
            // Only a minimum length is checked here: "12345" is rejected with a toast, while
            // "123456" or anything longer passes, with no further check in this code.
            if (pin.length() < 6) {
                CustomToast.showShort("请输入正确的PIN码");
                return;
            }

            CustomerPin customerPin = new CustomerPin();
            customerPin.setUserId(SPUtils.getInstance().getString("user_id"));
            customerPin.setPin(pin);

            // showLoading is called before the request so that both onLoadDataSuccess and
            // showError can hide it.
            showLoading();
            mPresenter.setCustomerPin(customerPin);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly and does not go through the skip dialog.
        this.finish();
    }

    @Override
    public SetPinPresenter createPresenter() {
        return new SetPinPresenter();
    }

    @Override
    public void onLoadDataSuccess(Object data) {
        hideLoading();

        CustomToast.showShort("PIN码设置成功！");

        // After success the flow continues to the security question screen just as the skip path
        // does, then this screen closes.
        SecurityQuestionActivity.launch(this, false, Util.getVin());
        finish();
    }


    @Override
    public void showError(String errorMsg) {
        hideLoading();

        CustomToast.showShort(errorMsg);
    }

    @Override
    public void onLoadDataEmpty() {

    }
}

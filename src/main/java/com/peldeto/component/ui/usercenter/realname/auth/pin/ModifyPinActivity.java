/*
 * Screen where a user enters a new PIN twice and submits it with a request id received at launch.
 * launch puts the id in the intent, initView reads it back, and the confirm click builds a
 * CustomerPin for ModifyPinPresenter. The presenter reports back through onLoadDataSuccess or
 * showError. The activity registers itself in ActivityStack in initData and removes itself in
 * onDestroy, so a successful reset can close every stacked screen at once.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.library.R;

public class ModifyPinActivity extends BaseMVPActivity<ModifyPinPresenter>
        implements LoadDataView, View.OnClickListener {

    private TextView tvTitle;
    private EditText etPin, etConfirmPin;
    private TextView tvNext;
    /**
     * requestId comes from the launching intent and stays null if that extra was absent;
     * confirmPin is only written and read inside onClick.
     */
    private String requestId, confirmPin;

    private void initViewById() {
        tvTitle = findViewById(R.id.tv_title);
        etPin = findViewById(R.id.et_pin);
        // Long click is disabled and the insertion callback's onCreateActionMode returns false,
        // which stops the paste and selection menu from opening, so the PIN has to be typed.
        etPin.setLongClickable(false);
        etPin.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        etConfirmPin = findViewById(R.id.et_confirm_pin);
        // The confirmation field gets the same paste blocking, so both entries are typed
        // separately.
        etConfirmPin.setLongClickable(false);
        etConfirmPin.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        tvNext = findViewById(R.id.tv_next);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_modify_pin;
    }

    @Override
    public void initView() {
        initViewById();

        // This key must match the one written in launch; if it differs, requestId stays null and
        // is set on the CustomerPin as null.
        requestId = getIntent().getStringExtra("request_id");

        tvTitle.setText("重置PIN码");
        tvNext.setText(R.string.ds_confirm_change);
    }

    @Override
    public void initData() {
        // This registration pairs with the removal in onDestroy; finishAllActivity on success
        // relies on this entry to close this screen.
        ActivityStack.addToActivityStack(this);
    }

    @Override
    public ModifyPinPresenter createPresenter() {
        return new ModifyPinPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivityFromStack(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Repeated taps on the same view within the utility's interval are dropped, which keeps a
        // second reset request from being sent.
        if (NoDoubleClickUtil.isFastDoubleClick(vId)) {
            return;
        }

        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.tv_next) {
            // Both entries are trimmed before checking, so surrounding spaces are ignored and an
            // entry of only spaces counts as empty.
            String pin = etPin.getText().toString().trim();
            confirmPin = etConfirmPin.getText().toString().trim();

            if (EmptyUtils.isEmpty(pin)) {
                CustomToast.showShort("请输入PIN码");
                return;
            }

            if (EmptyUtils.isEmpty(confirmPin)) {
                CustomToast.showShort("请确认PIN码");
                return;
            }

            // Checks run in order: empty PIN, empty confirmation, then mismatch, and only the
            // first failure shows a toast. For example, "123456" against "123465" passes both
            // empty checks and stops here.
            if (!pin.equals(confirmPin)) {
                CustomToast.showShort("两次输入PIN码不一致");
                return;
            }

            CustomerPin customerPin = new CustomerPin();
            customerPin.setPin(pin);
            // The user id is read from shared preferences under "user_id", so the request carries
            // the PIN, that id and the request id from launch.
            customerPin.setUserId(SPUtils.getInstance().getString("user_id"));
            customerPin.setRequestId(requestId);

            mPresenter.resetCustomerPin(customerPin);
        }
    }

    @Override
    public void onLoadDataSuccess(Object data) {
        CustomToast.showShort("重置PIN码成功");
        // Closes every activity registered in ActivityStack, this one included, rather than
        // returning to a previous screen.
        ActivityStack.finishAllActivity();
    }


    @Override
    public void onLoadDataEmpty() {

    }

    @Override
    public void showError(String errorMsg) {
        CustomToast.showShort(errorMsg);
    }

    /**
     * Starts this screen with the given request id stored as the "request_id" extra, which
     * initView reads back.
     */
    public static void launch(Context context, String requestId) {
        Intent intent = new Intent();
        intent.putExtra("request_id", requestId);
        intent.setClass(context, ModifyPinActivity.class);
        context.startActivity(intent);
    }
}

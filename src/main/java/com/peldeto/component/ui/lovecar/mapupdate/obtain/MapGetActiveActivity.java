/*
 * Lets the user request a map activation code for the bound vehicle by entering a system ID and an
 * ACC code. initData prefills a request bean with the VIN and the stored name and phone, and shows
 * them. A button click validates the inputs, copies them into that same bean and asks the
 * presenter to send it. A returned code appears in a dialog; when the dialog is dismissed, the
 * code is posted on the event bus and the screen closes. An empty result shows a failure toast.
 */
package com.peldeto.component.ui.lovecar.mapupdate.obtain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.mapupdate.MapGetActiveCodeBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CarInfoEditTextHelper;
import com.peldeto.component.widget.GetActiveCodeDialog;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;

public class MapGetActiveActivity extends BaseMVPActivity<MapGetActivePresenter> implements LoadDataView<String>, View.OnClickListener {
    TextView mTvTitle;
    TextView mTvMapUpdateName;
    TextView mTvMapUpdatePhone;
    TextView mTvMapUpdateVin;
    CarInfoEditTextHelper mEthHardwareCode;
    CarInfoEditTextHelper mEthCheckCode;

    /**
     * Built once in initData and reused for every request; verify overwrites its input fields each
     * time validation passes.
     */
    private MapGetActiveCodeBean mActiveCodeBean;
    @Override
    public MapGetActivePresenter createPresenter() {
        return new MapGetActivePresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_map_get_active;
    }

    @Override
    public void initView() {
        initViewClick();
        mTvTitle.setText(R.string.get_active_code);
    }

    private void initViewClick() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvMapUpdateName = findViewById(R.id.tv_map_update_name);
        mTvMapUpdatePhone = findViewById(R.id.tv_map_update_phone);
        mTvMapUpdateVin = findViewById(R.id.tv_map_update_vin);
        mEthHardwareCode = findViewById(R.id.eth_hardware_code);
        mEthCheckCode = findViewById(R.id.eth_check_code);
        ImageView ivBack = findViewById(R.id.iv_back);
        Button btnGetActiveCode = findViewById(R.id.btn_get_active_code);

        ivBack.setOnClickListener(this);
        btnGetActiveCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mActiveCodeBean = new MapGetActiveCodeBean();
        mActiveCodeBean.setVin(Util.getVin());
        // The displayed name falls back to the stored username when no nickname is saved.
        if (EmptyUtils.isNotEmpty(SPUtils.getInstance().getString("nick_name"))) {
            mActiveCodeBean.setCustName(SPUtils.getInstance().getString("nick_name"));
        } else {
            mActiveCodeBean.setCustName(SPUtils.getInstance().getString("username"));
        }
        // The stored username is also sent as the customer's mobile number.
        mActiveCodeBean.setCustMobile(SPUtils.getInstance().getString("username"));
        mTvMapUpdateName.setText(mActiveCodeBean.getCustName());
        mTvMapUpdatePhone.setText(mActiveCodeBean.getCustMobile());
        mTvMapUpdateVin.setText(mActiveCodeBean.getVin());
    }

    @Override
    public void onLoadDataSuccess(String data) {
        GetActiveCodeDialog getActiveCodeDialog = new GetActiveCodeDialog(MapGetActiveActivity.this,data);
        getActiveCodeDialog.show();
        getActiveCodeDialog.setGetCodeListener(new GetActiveCodeDialog.OnGetCodeListener() {
            @Override
            public void dialogDismiss() {
                // Posts the code tagged with this class's simple name so subscribers can tell
                // which screen produced it; the screen closes only after the dialog is dismissed.
                EventBus.getDefault().post(new Events<>(MapGetActiveActivity.class.getSimpleName(),data));
                finish();
            }
        });
    }

    @Override
    public void onLoadDataEmpty() {
        CustomToast.showShort("获取激活码失败");
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: bound vehicle, then
     * system ID, then ACC code. The entered values are written into the bean only when all three
     * checks pass, so a failed check leaves the earlier values in place.
     */
    private boolean verify() {
        if (!Util.haveVin()) {
            CustomToast.showShort("请先绑定车辆！");
            return false;
        } else if (EmptyUtils.isEmpty(mEthHardwareCode.getEditString())) {
            CustomToast.showShort("请输入系统id");
            return false;
        } else if (EmptyUtils.isEmpty(mEthCheckCode.getEditString())) {
            CustomToast.showShort("请输入ACC码");
            return false;
        } else {
            mActiveCodeBean.setAccCode(mEthCheckCode.getEditString());
            mActiveCodeBean.setDataVersion("dataVersion");
            mActiveCodeBean.setSystemId(mEthHardwareCode.getEditString());
            return true;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)//解决状态栏和布局重叠问题，使用该属性后，可以避免使用android:fitsSystemWindows=true属性造成的显示bug
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view within the utility's window are dropped, which keeps the
        // button from sending duplicate requests.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_get_active_code) {
            if (verify()) {
                mPresenter.getActiveCode(MapGetActiveActivity.this, mActiveCodeBean);
            }
        }
    }
}

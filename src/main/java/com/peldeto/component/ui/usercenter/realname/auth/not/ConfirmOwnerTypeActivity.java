/*
 * Lets the user choose between a personal and a company owner type and then opens
 * RealNameInfoActivity with the VIN from the intent and a type code of 10 or 20. Both launch
 * overloads store the VIN in the extras, and one also stores used_car_type, which initData reads
 * back with -1 when it is absent. When next is tapped, a used_car_type of 0 or 1 selects the
 * variant that also forwards the used-car type, and any other value selects the plain variant. The
 * activity is added to the ActivityStack NoT stack in initData and removed in onDestroy, so it can
 * be finished together with the other screens in that group.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.library.R;

/**
 * 描 述：确认车主身份
 */
public class ConfirmOwnerTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private CheckBox rcCbPersonal;
    private CheckBox rcCbCompany;
    private TextView tvNext;
    /**
     * A value of -1 means no used_car_type extra was supplied. initData overwrites it, and it
     * decides which RealNameInfoActivity.launch overload next uses.
     */
    private int mUsedCarType = -1;


    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_confirm_owner_type;
    }

    @Override
    public void initView() {
        // This call must come first because it assigns tvTitle and tvNext, which the following two
        // lines use.
        initViewClick();
        tvTitle.setText(R.string.ds_select_owner_type);
        tvNext.setText(R.string.next);
    }

    /**
     * The checkboxes get no listener of their own. Taps on the two row containers drive them, and
     * back and next are the only other clickable views.
     */
    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        rcCbPersonal = findViewById(R.id.rc_cb_personal);
        rcCbCompany = findViewById(R.id.rc_cb_company);
        tvNext = findViewById(R.id.tv_next);
        ImageView ivBack = findViewById(R.id.iv_back);
        RelativeLayout rcRlCompany = findViewById(R.id.rc_rl_company);
        RelativeLayout rcRcPersonal = findViewById(R.id.rc_rc_personal);

        ivBack.setOnClickListener(this);
        rcRlCompany.setOnClickListener(this);
        rcRcPersonal.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ActivityStack.addToActivityOfNoTStack(this);
        // When the extra is missing the value is -1, so next takes the gotoRealNameInfo path.
        mUsedCarType = getIntent().getIntExtra("used_car_type", -1);
    }

    @Override
    protected void onDestroy() {
        // This undoes the add made in initData, so the NoT stack no longer references this
        // instance.
        ActivityStack.removeActivityFromNoTStack(this);
        super.onDestroy();
    }

    private void gotoRealNameInfo() {
        // Personal is the default. With neither box checked the user continues as 10, and with
        // only the company box checked the value becomes 20.
        int selectType = 10; //客户类型 ： 10.个人 ; 20.企业
        if (rcCbPersonal.isChecked()) {
            selectType = 10;
        } else if (rcCbCompany.isChecked()) {
            selectType = 20;
        }

        // This reads the VIN that either launch overload put into the extras.
        String vin = getIntent().getExtras().getString("vin");
        RealNameInfoActivity.launch(this, vin, selectType);
    }

    private void gotoRealNameOfUsedByTInfo() {
        LogUtils.i("二手车认证-->" + mUsedCarType);
        // This variant does nothing without a used-car type, so tapping next has no effect in that
        // case.
        if (mUsedCarType == -1) return;
        int selectType = 10; //客户类型 ： 10.个人 ; 20.企业
        if (rcCbPersonal.isChecked()) {
            selectType = 10;
        } else if (rcCbCompany.isChecked()) {
            selectType = 20;
        }

        String vin = getIntent().getExtras().getString("vin");
        RealNameInfoActivity.launch(this, vin, selectType, mUsedCarType);
    }


    /**
     * This is the plain entry point. It stores no used_car_type, so initData gets -1 and next goes
     * to gotoRealNameInfo.
     */
    public static void launch(Context context, String vin) {
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        Intent intent = new Intent();
        intent.setClass(context, ConfirmOwnerTypeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This is the used-car entry point. A usedCarType of 0 or 1 routes next through
     * gotoRealNameOfUsedByTInfo, and any other value falls back to the plain flow.
     */
    public static void launch(Context context, String vin, int usedCarType) {
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putInt("used_car_type", usedCarType);
        Intent intent = new Intent();
        intent.setClass(context, ConfirmOwnerTypeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B).fitsSystemWindows(true).init();
    }

    /**
     * 不根据父布局修改状态栏，自己配置
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The two rows act as a radio pair. Each row tap checks its own box and unchecks the
        // other, so after any row tap exactly one box is checked.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rc_rl_company) {
            rcCbPersonal.setChecked(false);
            rcCbCompany.setChecked(true);
        } else if (id == R.id.rc_rc_personal) {
            rcCbPersonal.setChecked(true);
            rcCbCompany.setChecked(false);
        } else if (id == R.id.tv_next) {
            // Values 0 and 1 take the same used-car path. A value of -1 (no extra) or any other
            // number takes the plain path.
            if (mUsedCarType == 0) {
                gotoRealNameOfUsedByTInfo();
            } else if (mUsedCarType == 1) {
                gotoRealNameOfUsedByTInfo();
            } else {
                gotoRealNameInfo();
            }
        }
    }
}

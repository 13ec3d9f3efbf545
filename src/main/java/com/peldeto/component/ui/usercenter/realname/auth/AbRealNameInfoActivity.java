/*
 * Collects and checks the details needed for a real-name record: name, sex, ID type and number,
 * phone number, and a company name when ownerType is 20. It then hands the record to a subclass.
 * initView reads vin, owner_type and used_car_type from the intent extras before initPickData
 * builds the pickers, because the ID-type choices depend on ownerType. Tapping Next runs
 * checkIsEmpty, checkIdNum and a phone check, then buildRnrInfo stores the record in
 * ServiceActivateManager. Only after that does doTOrNotTLogic run, with true only when the saved
 * "vhlTStatus" equals "1". The EventBus subscription lasts from initView to onDestroy and lets
 * ModifyMobileActivity push a new phone number back into the form.
 */
package com.peldeto.component.ui.usercenter.realname.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.bean.usercenter.realname.Pickers;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.RegexUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.auth.ist.RealNameInfoByTActivity;
import com.peldeto.component.ui.usercenter.realname.auth.modify.phone.ModifyMobileActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.RealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.ui.usercenter.realname.auth.used.RealNameInfoByNTForUsedActivity;
import com.peldeto.component.ui.usercenter.realname.auth.used.RealNameInfoByTForUsedActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.EditTextHelper;
import com.peldeto.component.widget.SelectScrollPopupWindow;
import com.peldeto.component.widget.SelecterTextHelper;
import com.peldeto.library.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply doTOrNotTLogic and can read vin, ownerType and serviceActivateManager, as well
 * as the record that buildRnrInfo stored.
 */
public abstract class AbRealNameInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle, mTvNext;
    private ImageView mIvBack;
    private EditTextHelper mEthName, mEthIdNumber, mEthPhoneNumber, ethCompany;
    private SelecterTextHelper mEthSex;
    /**
     * Package-private, so classes in this package can read the ID-type field and the chosen type
     * code directly.
     */
    SelecterTextHelper mEthIdType;
    private View viewLine;

    private SelectScrollPopupWindow mSelectScrollPopupWindow;

    private ArrayList<Pickers> mSexList, mCardTypeList;
    /**
     * Holds the code chosen in the ID-type picker and stays null until a choice is made;
     * checkIdNum applies its patterns only when this equals "IDCARD".
     */
    String typeId;
    private String sexId;

    protected int ownerType;
    protected String vin;
    protected ServiceActivateManager serviceActivateManager;
    /**
     * Stays -1 when the activity was started through the three-argument launch; only 0 or 1 marks
     * the record as second-hand.
     */
    private int mUsedCarType=-1;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_realname;
    }

    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, so registration is guarded in
        // case initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Must run first: it fills the view fields that the setText calls below would otherwise
        // hit as null.
        initViewClick();
        mTvTitle.setText(R.string.ds_owner_certification);
        mTvNext.setText(R.string.next);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            vin = bundle.getString("vin");
            // Falls back to 0 when the extra is absent, so the enterprise-only company field stays
            // hidden.
            ownerType = bundle.getInt("owner_type");
            mUsedCarType = bundle.getInt("used_car_type", -1);
            //企业用户需要填写企业名称
            if (20 == ownerType)
                ethCompany.setVisibility(View.VISIBLE);
            LogUtils.i("RealNameInfoActivity 参数 ownerType=" + ownerType + ",vin=" + vin + ",mUsedCarType=" + mUsedCarType);
            LogUtils.i("RealNameInfoActivity 参数 VHL_TSTATUS=" + SPUtils.getInstance().getString("vhlTStatus"));
        }
        mEthPhoneNumber.getET().setEnabled(true);
        // Runs after ownerType is read because the ID-type list built here depends on it.
        initPickData();
        mEthPhoneNumber.getIV().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openActivity(ModifyMobileActivity.class);
            }
        });
        serviceActivateManager = ServiceActivateManager.getInstance(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initViewClick() {
        mTvTitle = findViewById(R.id.tv_title);
        mEthName = findViewById(R.id.eth_name);
        mEthSex = findViewById(R.id.eth_sex);
        mEthIdType = findViewById(R.id.eth_id_type);
        mEthIdNumber = findViewById(R.id.eth_Id_number);
        mEthPhoneNumber = findViewById(R.id.eth_phone_number);
        mTvNext = findViewById(R.id.tv_next);
        mIvBack = findViewById(R.id.iv_back);
        ethCompany = findViewById(R.id.eth_company);
        viewLine = findViewById(R.id.view_line);
        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivityFromNoTStack(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Example: with ownerType 20 the ID-type picker offers only IDCARD, and with any other value
     * it offers IDCARD and PASSPORT; the sex list is the same in both cases.
     */
    private void initPickData() {
        mSexList = new ArrayList<>();
        String[] sexId = new String[]{"M", "F"};
        String[] sexName = new String[]{"男", "女"};
        for (int i = 0; i < sexName.length; i++) {
            mSexList.add(new Pickers(sexName[i], sexId[i]));
        }

        mCardTypeList = new ArrayList<>();
        String[] typeId, typeName;
        if (20 == ownerType) {
            typeId = new String[]{"IDCARD"};
            typeName = new String[]{"身份证"};
        } else {
            typeId = new String[]{"IDCARD", "PASSPORT"};
            typeName = new String[]{"身份证", "护照"};
        }
        for (int i = 0; i < typeName.length; i++) {
            mCardTypeList.add(new Pickers(typeName[i], typeId[i]));
        }
    }

    @Override
    public void initData() {
        // Paired with the removal in onDestroy, so the activity sits in this stack only while it
        // is alive.
        ActivityStack.addToActivityOfNoTStack(this);
        mEthIdType.setOnSelectorItemClickListener(() -> {
            // A new popup is built on every tap and kept in the field so that onBackPressed can
            // dismiss whichever picker is showing.
            mSelectScrollPopupWindow = new SelectScrollPopupWindow(AbRealNameInfoActivity.this);
            mSelectScrollPopupWindow.setTitle("证件类型");
            mSelectScrollPopupWindow.setDatas(mCardTypeList);
            mSelectScrollPopupWindow.showPopupWindow(AbRealNameInfoActivity.this);
            mSelectScrollPopupWindow.setOnSelectedListener(new SelectScrollPopupWindow.OnSelectedListener() {
                @Override
                public void OnSelected(String selectNum, String selectContent) {
                    // Both the code and the shown text are saved: typeId goes into the record and
                    // drives checkIdNum, while the text lets checkSelectItem see that a choice was
                    // made.
                    typeId = selectNum;
                    mEthIdType.setEditString(selectContent);
                }
            });
        });

        mEthSex.setOnSelectorItemClickListener(new SelecterTextHelper.OnSelectorClickListener() {
            @Override
            public void onSelectorItemClick() {
                mSelectScrollPopupWindow = new SelectScrollPopupWindow(AbRealNameInfoActivity.this);
                mSelectScrollPopupWindow.setTitle("性别");
                mSelectScrollPopupWindow.setDatas(mSexList);
                mSelectScrollPopupWindow.showPopupWindow(AbRealNameInfoActivity.this);
                mSelectScrollPopupWindow.setOnSelectedListener(new SelectScrollPopupWindow.OnSelectedListener() {
                    @Override
                    public void OnSelected(String selectNum, String selectContent) {
                        sexId = selectNum;
                        mEthSex.setEditString(selectContent);
                    }
                });
            }
        });
        addControlEditPos();
        // Prefills the phone number from the value stored under "contact_mobile"; the user can
        // still edit it or change it through ModifyMobileActivity.
        mEthPhoneNumber.setEditString(SPUtils.getInstance().getString("contact_mobile"));
    }

    /**
     * Reads the current form values, stores the record in serviceActivateManager and returns it.
     * onClick calls this only after checkIsEmpty passes, so sex and ID type have been picked by
     * then.
     */
    protected CustomerRnrInfo buildRnrInfo() {
        CustomerRnrInfo mCustomerRnrInfo = new CustomerRnrInfo();
        mCustomerRnrInfo.setVin(vin);
        mCustomerRnrInfo.setCustomerName(mEthName.getEditString());
        mCustomerRnrInfo.setSex(sexId);
        mCustomerRnrInfo.setCredentials(typeId);
        mCustomerRnrInfo.setCredentialsNum(mEthIdNumber.getEditString());
        mCustomerRnrInfo.setCustomerType(String.valueOf(ownerType));
        mCustomerRnrInfo.setMobilePhone(mEthPhoneNumber.getEditString());
        //二手车类型为0或1时标记为二手车
        mCustomerRnrInfo.setSecondHand((0 == mUsedCarType || 1 == mUsedCarType) ? true : false);
        String status = SPUtils.getInstance().getString("vhlTStatus");
        LogUtils.i("RealNameInfoActivity.status->" + status);
        mCustomerRnrInfo.setVhlTStatus(status);
        if (20 == ownerType)
            mCustomerRnrInfo.setEnterpriseName(ethCompany.getEditString());
        mCustomerRnrInfo.setUserId(SPUtils.getInstance().getString("user_id"));
        serviceActivateManager.setCustomerRnrInfo(mCustomerRnrInfo);
        return mCustomerRnrInfo;
    }

    /**
     * Any type other than IDCARD passes. IDCARD accepts a 15-digit form (a nonzero digit, 7
     * digits, month, day, 3 digits) or an 18-character form that ends in a digit or X/x.
     */
    private boolean checkIdNum() {
        if ("IDCARD".equals(typeId)) { //身份证：需符合15位或18位格式
            if (!RegexUtils.isMatch("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", mEthIdNumber.getEditString()) &&
                    !RegexUtils.isMatch("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", mEthIdNumber.getEditString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A picker counts as unselected while its text is empty or, once trimmed, still equals the
     * placeholder prompt string.
     */
    private boolean checkSelectItem(SelecterTextHelper sth) {
        if (EmptyUtils.isEmpty(sth.getEditString()) ||
                getString(R.string.ds_auth_please_sel_tips).equals(sth.getEditString().trim()))
            return false;
        else
            return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyMobileSuccess(Events<String> item) {
        if (ModifyMobileActivity.class.getSimpleName().equals(item.getTarget())) {
            mEthPhoneNumber.setEditString(item.getT());
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open picker instead of leaving the screen.
        if (mSelectScrollPopupWindow != null && mSelectScrollPopupWindow.isShowing()) {
            mSelectScrollPopupWindow.dismissPopupWindow();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the same view id that come too quickly are dropped, so Next cannot start
        // the flow twice.
        if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // Checks run in a fixed order: missing fields first, then the ID format, then the
            // phone; the first failure shows a toast and stops.
            if (checkIsEmpty()) {
                if (!checkIdNum()) {
                    CustomToast.showShort(R.string.ds_input_right_id_number);
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEthPhoneNumber.getEditString())) {
                    CustomToast.showShort("手机号码错误");
                    return;
                }
                // Must come before doTOrNotTLogic, since the subclass flow relies on the record
                // this stores in serviceActivateManager.
                buildRnrInfo();
                //根据保存的车辆T状态判断是否走T车流程
                doTOrNotTLogic(("1".equals(SPUtils.getInstance().getString("vhlTStatus"))) ? true : false);
            }
        }
    }

    //子类实现T车或非T车的后续流程
    protected abstract void doTOrNotTLogic(boolean isTLogic);

    /**
     * Walks the fields from top to bottom, shows a toast for the first one missing and returns
     * false. The company name is required only when ownerType is 20.
     */
    private boolean checkIsEmpty() {
        if (EmptyUtils.isEmpty(mEthName.getEditString())) {
            CustomToast.showShort("请填写姓名");
            return false;
        } else if (!checkSelectItem(mEthSex)) {
            CustomToast.showShort("请选择性别");
            return false;
        } else if (!checkSelectItem(mEthIdType)) {
            CustomToast.showShort("请选择证件类型");
            return false;
        } else if (EmptyUtils.isEmpty(mEthIdNumber.getEditString())) {
            CustomToast.showShort("请填写证件号码");
            return false;
        } else if (20 == ownerType
                && EmptyUtils.isEmpty(ethCompany.getEditString())) {
            CustomToast.showShort("请填写企业名称");
            return false;
        }
        return true;
    }

    /**
     * Keeps the phone field's icon placed just to the right of the typed text as that text
     * changes.
     */
    private void addControlEditPos() {
        mEthPhoneNumber.getET().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mEthPhoneNumber.getIV().getLayoutParams();
                int i = 0;
                if (s.toString().length() != 0) {
                    // Example: text measuring 120 px gives a right margin of 120 plus the dp_9
                    // size in pixels; empty text gives a margin of 0.
                    i = (int) (mEthPhoneNumber.getET().getPaint().measureText(s.toString()) + getResources().getDimensionPixelSize(R.dimen.dp_9));
                }
                layoutParams.rightMargin = i;
                mEthPhoneNumber.getIV().setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Picks RealNameInfoByTActivity when Util.isTCarNotCheckVin() returns true and
     * RealNameInfoActivity otherwise. No used_car_type extra is added, so the started screen reads
     * -1.
     */
    public static void launch(Context context, String vin, int ownerType) {
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putInt("owner_type", ownerType);
        Intent intent = new Intent();
        intent.setClass(context, Util.isTCarNotCheckVin() ? RealNameInfoByTActivity.class : RealNameInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //usedCarType = 1 走二手车T车流程，其他值走二手车NT车流程
    public static void launch(Context context, String vin, int ownerType, int usedCarType) {
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putInt("owner_type", ownerType);
        // initView reads this extra back as mUsedCarType, which sets the second-hand flag in
        // buildRnrInfo.
        bundle.putInt("used_car_type", usedCarType);
        Intent intent = new Intent();
        if (1 == usedCarType) {
            intent.setClass(context, RealNameInfoByTForUsedActivity.class);
        } else {
            intent.setClass(context, RealNameInfoByNTForUsedActivity.class);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

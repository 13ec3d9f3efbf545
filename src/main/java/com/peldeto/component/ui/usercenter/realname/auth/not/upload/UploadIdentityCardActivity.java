/*
 * First-authentication screen that collects certificate photos: front, back and hand-held shots,
 * plus a business licence for company customers. Each upload area sets mCurrentPosition before the
 * picker opens, and the compressed file returns to that slot, filling mFilePaths and the matching
 * ImageView. Next checks the required slots, hands a copy of the paths to ServiceActivateManager
 * and submits the customer info, as a second-hand or a new car. On success it stores the VIN,
 * clears the shared data, notifies the main screen and opens the result screen.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.event.auth.AuthByNoTEvent;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.constant.RnrConst;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：T车首次认证 - 上传证件照片（身份证/护照：正面、反面、手持；企业车主另加营业执照）
 */
public class UploadIdentityCardActivity extends UploadActivity<UploadDataPresenter> implements IUploadDataView, View.OnClickListener {

    /**
     * Intent extra key for the car type. It is -1 when the one-argument launch is used.
     */
    private static final String EXTRA_USED_CAR_TYPE = "used_car_type";
    /** 营业执照在 ServiceActivateManager 文件表中的位置 */
    private static final int POSITION_LICENSE = 4;

    /**
     * Indexed by slot: 0 front, 1 back, 2 hand-held, 4 licence. Index 3 is null, and no click
     * selects it.
     */
    private ImageView[] ivImgs;
    /**
     * Slot that the next compressed photo fills. Only selectPhoto sets it.
     */
    private int mCurrentPosition;
    /**
     * Maps a slot to its compressed file path. A new photo for the same slot replaces the old
     * path.
     */
    private final Map<Integer, String> mFilePaths = new HashMap<>();
    private CustomerRnrInfo customerRnrInfo;
    private boolean isCompany;
    private int mUsedCarType;

    public static void launch(Context context) {
        // -1 is not 1, so this opens the new-car flow.
        launch(context, -1);
    }

    /**
     * @param usedCarType 1 二手T车（提交 addSecondHandCustomer），其它为新车（addCustomer）
     */
    public static void launch(Context context, int usedCarType) {
        Intent intent = new Intent(context, UploadIdentityCardActivity.class);
        intent.putExtra(EXTRA_USED_CAR_TYPE, usedCarType);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_upload_identity_card;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ds_upload_identity_card_str);
        ivImgs = new ImageView[]{findViewById(R.id.iv_img_front), findViewById(R.id.iv_img_back),
                findViewById(R.id.iv_img_hand), null, findViewById(R.id.iv_img_license)};
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_upload_front).setOnClickListener(this);
        findViewById(R.id.rl_upload_back).setOnClickListener(this);
        findViewById(R.id.rl_upload_hand).setOnClickListener(this);
        findViewById(R.id.rl_upload_license).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        // -1 when the extra is absent.
        mUsedCarType = getIntent().getIntExtra(EXTRA_USED_CAR_TYPE, -1);
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        // Only company customers see the licence area, and only they must fill slot 4 before going
        // on.
        isCompany = String.valueOf(RnrConst.TYPE_COMPANY).equals(customerRnrInfo.getCustomerType());
        findViewById(R.id.rl_upload_license).setVisibility(isCompany ? View.VISIBLE : View.GONE);
        // Passport holders get passport hints, icons and sample. Any other credential shows the
        // identity card sample.
        if (RnrConst.PASSPORT.equals(customerRnrInfo.getCredentials())) {
            ((TextView) findViewById(R.id.tv_hint_front)).setText(R.string.ds_passport_front);
            ((TextView) findViewById(R.id.tv_hint_back)).setText(R.string.ds_passport_back);
            ((TextView) findViewById(R.id.tv_hint_hand)).setText(R.string.ds_passport_hand);
            ((ImageView) findViewById(R.id.iv_icon_front)).setImageResource(R.mipmap.ds_passport);
            ((ImageView) findViewById(R.id.iv_icon_back)).setImageResource(R.mipmap.ds_passport1);
            ((ImageView) findViewById(R.id.iv_icon_hand)).setImageResource(R.mipmap.ds_takepassport);
            PhotoPresentationDialog.newInstance(PhotoPresentationDialog.STYLE_PASSPORT).show(getSupportFragmentManager(), "dialog");
        } else {
            PhotoPresentationDialog.newInstance(PhotoPresentationDialog.STYLE_IDENTITY_CARD).show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void initData() {
        // Registered so that finishAndGoHome on any screen of the flow also closes this one.
        // onDestroy removes it again.
        ActivityStack.addToActivityOfNoTStack(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivityFromNoTStack(this);
        super.onDestroy();
    }

    @Override
    public UploadDataPresenter createPresenter() {
        return new UploadDataPresenter();
    }

    @Override
    public void getCompressImage(File file) {
        // Stored under the slot set before the picker opened. For example, tapping rl_upload_back
        // sets 1, so the back photo fills ivImgs[1].
        mFilePaths.put(mCurrentPosition, file.getPath());
        ImageLoader.getInstanse().display(this, file.getPath(), ivImgs[mCurrentPosition]);
    }

    @Override
    public void getCompressImageFail(String msg) {
    }

    private void selectPhoto(int position) {
        mCurrentPosition = position;
        showAlertDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores a quick repeated tap on the same view, so one tap opens one picker or sends one
        // submission.
        if (NoDoubleClickUtil.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_upload_front) {
            selectPhoto(0);
        } else if (id == R.id.rl_upload_back) {
            selectPhoto(1);
        } else if (id == R.id.rl_upload_hand) {
            selectPhoto(2);
        } else if (id == R.id.rl_upload_license) {
            selectPhoto(POSITION_LICENSE);
        } else if (id == R.id.tv_next) {
            // Slots 0 to 2 are required for everyone. The message names the passport or the
            // identity card to match the credential.
            if (!mFilePaths.containsKey(0) || !mFilePaths.containsKey(1) || !mFilePaths.containsKey(2)) {
                CustomToast.showShort(RnrConst.PASSPORT.equals(customerRnrInfo.getCredentials())
                        ? "请先上传护照照片" : "请先上传身份证照片");
                return;
            }
            if (isCompany && !mFilePaths.containsKey(POSITION_LICENSE)) {
                CustomToast.showShort("请上传营业执照!");
                return;
            }
            // Shown here; it is hidden again in onUploadDataFailed or onUploadDataSuccess.
            showLoading();
            // 照片转为 Base64 填入认证信息
            serviceActivateManager.setmFilePaths(new HashMap<>(mFilePaths));
            // Runs after setmFilePaths, because it needs the photos just handed over.
            serviceActivateManager.addCustomPicInfo();
            // 1 means a second-hand car. -1 or any other value submits as a new car.
            if (1 == mUsedCarType) {
                mPresenter.addSecondHandCustomerInfo(customerRnrInfo);
            } else {
                mPresenter.uploadCustomerInfo(customerRnrInfo);
            }
        }
    }

    @Override
    public void onUploadDataFailed(String errMsg) {
        hideLoading();
        // Shows the presenter's error text. The photos stay in place, so Next can be tapped again.
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onUploadDataSuccess(String msg) {
        hideLoading();
        // The VIN is saved under "vin" before the shared data is cleared.
        SPUtils.getInstance().put("vin", customerRnrInfo.getVin());
        serviceActivateManager.clear();
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new AuthByNoTEvent(RnrConst.CAR_STATUS_T));
        AbRealNameResultActivity.launch(this, RnrConst.TYPE_NORMAL_T, true, Util.getVin());
    }
}

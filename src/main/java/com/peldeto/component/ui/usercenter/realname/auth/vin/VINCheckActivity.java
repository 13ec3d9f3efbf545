/*
 * Entry step of the non-T authentication. The user types a VIN, or picks a photo that
 * VINCheckPresenter recognizes into the field, and next checks the VIN with the server. The check
 * result stores the car's T status in preferences and opens ConfirmOwnerTypeActivity; a
 * deactivated car is passed on as a used car with its T flag. Presenter answers come back through
 * the VINCheckView callbacks, and each callback hides the loading that its request showed.
 */
package com.peldeto.component.ui.usercenter.realname.auth.vin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeto.component.bean.auth.VINCheckResultBean;
import com.peldeto.component.constant.RnrConst;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.auth.not.ConfirmOwnerTypeActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.library.R;

import java.io.File;
import java.util.Locale;

/**
 * VIN码检测：输入车架号或拍照识别，校验通过后选择车主类型
 */
public class VINCheckActivity extends UploadActivity<VINCheckPresenter> implements VINCheckView, View.OnClickListener {

    private EditText etVin;
    /**
     * The VIN that passed the local checks at the last next tap; it is what the owner-type page
     * receives.
     */
    private String mVin;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VINCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_vin_check;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ds_vin_check);
        etVin = findViewById(R.id.et_vin);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_vin_scan).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ActivityStack.addToActivityOfNoTStack(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivityFromNoTStack(this);
        super.onDestroy();
    }

    @Override
    public VINCheckPresenter createPresenter() {
        return new VINCheckPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (NoDoubleClickUtil.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_vin_scan) {
            showAlertDialog();
        } else if (id == R.id.tv_next) {
            // Blanks around the text are cut and letters are upper-cased with Locale.ROOT, so
            // input typed in lower case with trailing spaces still counts as 17 characters.
            String vin = etVin.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (EmptyUtils.isEmpty(vin)) {
                CustomToast.showShort(R.string.ds_vin_hint);
                return;
            }
            // Example: a 16-character entry stops here with a toast, and no request is sent.
            if (vin.length() != 17) {
                CustomToast.showShort("车架号应为17位，请检查");
                return;
            }
            mVin = vin;
            showLoading();
            mPresenter.queryRealnameByVin(vin);
        }
    }

    @Override
    public void getCompressImage(File file) {
        String base64 = fileToBase64(file);
        // An empty Base64 string means the file could not be read, and no request is made then.
        if (EmptyUtils.isEmpty(base64)) {
            CustomToast.showShort("图片读取失败，请重新选择");
            return;
        }
        showLoading();
        mPresenter.recognizeVin(base64);
    }

    @Override
    public void getCompressImageFail(String msg) {
    }

    @Override
    public void getQueryResult(BaseResponse<VINCheckResultBean> baseResponse) {
        hideLoading();
        VINCheckResultBean result = baseResponse.getData();
        // A response without data stops the flow, so the T status is not stored and the next page
        // is not opened.
        if (result == null) {
            CustomToast.showShort("服务器数据异常");
            return;
        }
        // 后续流程（AbRealNameInfoActivity.launch、Util.isTCarNotCheckVin）按保存的T车状态分支
        SPUtils.getInstance().put("vhlTStatus", result.getVhlTStatus());
        // Example: a deactivated car whose T status equals CAR_STATUS_T opens the owner-type page
        // with 1, and any other T status gives 0. A car that is not deactivated gets no used-car
        // type.
        if (RnrConst.DEACTIVATED.equals(result.getVhlStatus())) {
            // 曾经激活后被解除的车辆按二手车认证：1 T车，0 非T车
            ConfirmOwnerTypeActivity.launch(this, mVin, RnrConst.CAR_STATUS_T.equals(result.getVhlTStatus()) ? 1 : 0);
        } else {
            ConfirmOwnerTypeActivity.launch(this, mVin);
        }
    }

    @Override
    public void getQueryResultFailed(String errMsg) {
        hideLoading();
        // An empty server message falls back to a generic text.
        CustomToast.showShort(EmptyUtils.isEmpty(errMsg) ? "车辆校验失败" : errMsg);
    }

    @Override
    public void onRecognizeVinSuccess(String vin) {
        hideLoading();
        if (EmptyUtils.isEmpty(vin)) {
            CustomToast.showShort("未识别到VIN码，请手动输入");
            return;
        }
        // The recognized text only fills the field; it still goes through the next-tap checks
        // before any server check.
        etVin.setText(vin);
        // Moves the cursor to the end of the filled text.
        etVin.setSelection(etVin.getText().length());
    }

    @Override
    public void onRecognizeVinFailed(String msg) {
        hideLoading();
        CustomToast.showShort(EmptyUtils.isEmpty(msg) ? "未识别到VIN码，请手动输入" : msg);
    }
}

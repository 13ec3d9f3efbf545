/*
 * Lets the user add a vehicle licence photo to the real-name record and submit it, or cancel the
 * service activation instead. initView takes the CustomerRnrInfo from the inherited
 * serviceActivateManager. Each compressed image passed to getCompressImage is Base64-encoded into
 * that record together with the current VIN, and it is shown as a preview. The submit button sends
 * the record to mPresenter only once a picture is stored. The success and failure callbacks hide
 * the loading indicator and then either open the result screen, go home or show a toast.
 */
package com.peldeto.component.ui.usercenter.realname.additional.drivinglicence;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.usercenter.realname.additional.AdditionalActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.io.File;

/**
 * 二手车行驶证
 *
 */
public class AdditionalDrivingLicenceActivity extends AdditionalActivity implements View.OnClickListener {
    /**
     * View references are assigned in initViewClick, so they stay null until initView has run it.
     */
    TextView tvTitle;
    ImageView ivImg;
    RelativeLayout rlUpload;
    Button tvNext;

    /**
     * A new dialog is built on every cancel tap. The cancel-activation callbacks dismiss it, so
     * they rely on a cancel tap having created it first.
     */
    private CustomDialog cancelDialog;
    /**
     * Taken from serviceActivateManager in initView. The picture and VIN are written into it
     * before submit.
     */
    private CustomerRnrInfo customerRnrInfo;

    /**
     * 启动二手车行驶证界面
     */
    public static void launch(Context packageContext) {
        // Any failure to start the activity is caught and printed, so callers never see an
        // exception.
        try {
            Intent intent = new Intent(packageContext, AdditionalDrivingLicenceActivity.class);
            packageContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Views must be bound before the next lines set their text.
        initViewClick();
        tvNext.setText(R.string.ds_submit);
        tvTitle.setText(R.string.ds_additional_driving_str);
        // The later setters and the submit check act on this record. The log line calls toString
        // on it, so it must be non-null here.
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        LogUtils.i("customerRnrInfo====>" + customerRnrInfo.toString());
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        ivImg = findViewById(R.id.iv_img);
        rlUpload = findViewById(R.id.rl_upload);
        tvNext = findViewById(R.id.bt_next);
        ImageView ivBack = findViewById(R.id.iv_back);
        Button btnCancle = findViewById(R.id.btn_cancle);
        ivBack.setOnClickListener(this);
        rlUpload.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void getCompressImage(File compressedFile) {
        // The log records only whether encoding produced a value, never the Base64 content itself.
        String base64String = fileToBase64(compressedFile);
        Log.d("test", "base64String encoded->" + (base64String != null));
        // The VIN is refreshed on every upload, so the record carries the vehicle current at the
        // time of the last picture.
        customerRnrInfo.setVin(Util.getVin());
        customerRnrInfo.setVehicleLicensePic(base64String);

        Uri imgUri = Uri.fromFile(compressedFile);
        Log.d("test", "uri->" + imgUri + "   " + imgUri.getPath());
        if (imgUri != null) {
            // The preview loads from the same compressed file that was just encoded.
            ImageLoader.getInstanse().display(this, imgUri.getPath(), ivImg);
        }
    }

    @Override
    public void getCompressImageFail(String msg) {
        // A failed compression is only logged. Nothing is written to the record, so any earlier
        // picture stays in place.
        Log.d("test", "msg->" + msg);
    }

    @Override
    public void onAdditionalSuccess(String msg) {
        hideLoading();
        // The result screen gets the current VIN before the manager's state is cleared and this
        // screen closes.
        AbRealNameResultActivity.launch(this, "normal_t", false, Util.getVin());
        ServiceActivateManager.getInstance(this).clear();
        finish();
    }

    @Override
    public void onAdditionalFailed(String errMsg) {
        CustomToast.showShort(errMsg);
        hideLoading();
    }

    @Override
    public void cancelActivateFailed(String errMsg) {
        hideLoading();
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        CustomToast.showShort(errMsg);
    }

    @Override
    public void cancelActivateSuccess() {
        hideLoading();
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        // Both the stored VIN and the manager's state are reset, so neither keeps the vehicle
        // whose activation was cancelled.
        SPUtils.getInstance().put("vin","");
        ServiceActivateManager.getInstance(this).clear();
        finishAndGoHome();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_additional_driving_licence;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancle) {
            // Confirming shows the loading indicator and sends the cancel request for the current
            // VIN. Dismissing does nothing.
            cancelDialog = new CustomDialog(this);
            cancelDialog.getTextView().setText(R.string.ds_service_cancel_active_attention);
            cancelDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
                @Override
                public void dialogConfirm(DialogInterface dialog) {
                    showLoading();
                    mPresenter.cancelActivate(Util.getVin());
                }

                @Override
                public void dialogDismiss(DialogInterface dialog) {

                }
            });
            cancelDialog.show();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_upload) {
            showAlertDialog();
        } else if (id == R.id.bt_next) {
            // Submit is refused with a toast while there is no record or no licence picture
            // stored.
            if (customerRnrInfo == null || StringUtils.isEmpty(customerRnrInfo.getVehicleLicensePic())) {
                CustomToast.showShort("请先上传行驶证首页照片");
                return;
            }
            showLoading();
            mPresenter.additionalRecordingSecondHandLicense(customerRnrInfo);
        }
    }
}

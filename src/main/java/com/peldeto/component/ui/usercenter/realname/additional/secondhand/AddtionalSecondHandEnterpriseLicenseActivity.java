/*
 * Second-hand vehicle flow step where the user photographs an enterprise business license. The
 * activity reads a flag from its launch intent to decide whether "next" opens the driving licence
 * step or submits right away. A compressed photo is Base64-encoded into the shared CustomerRnrInfo
 * from serviceActivateManager, and the presenter sends it to the server. The cancel button asks
 * for confirmation and then cancels activation for the current VIN. Presenter results come back
 * through the AddtionalSecondHandLicenseView callbacks, which hide loading and then navigate or
 * show a toast.
 */
package com.peldeto.component.ui.usercenter.realname.additional.secondhand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.additional.drivinglicence.AdditionalDrivingLicenceActivity;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadActivity;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.TakePhotoView;
import com.peldeto.library.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 二手车-》营业执照
 */
public class AddtionalSecondHandEnterpriseLicenseActivity extends UploadActivity<AddtionalSecondHandLicensePresenter>
        implements AddtionalSecondHandLicenseView, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TakePhotoView tpvLicense;
    private Button btNext;
    /**
     * Shared record from serviceActivateManager; the photo and VIN are written into it so a later
     * step or the submit call can read them.
     */
    private CustomerRnrInfo customerRnrInfo;
    /**
     * True means a driving licence step follows this one, so "next" opens it instead of
     * submitting.
     */
    private boolean isNeedAllLicense;
    /**
     * Set only after an image passes the size check; "next" refuses to go on until then.
     */
    private boolean isSelectPhoto;
    /**
     * Created only when the cancel button is tapped, so the cancel callbacks, which run only after
     * its confirm, always find it set.
     */
    private CustomDialog cancelDialog;

    /**
     * The flag travels under the same extra key that initView reads, with false as the default
     * when it is missing.
     */
    public static void launch(Context context, boolean isNeedAllLicense) {
        try {
            Intent intent = new Intent(context, AddtionalSecondHandEnterpriseLicenseActivity.class);
            intent.putExtra("additional_secondhand_licence", isNeedAllLicense);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_addtional_license;
    }

    @Override
    public void initView() {
        initViewClick();
        // Read before the button text is set below, because that text depends on it.
        isNeedAllLicense = getIntent().getBooleanExtra("additional_secondhand_licence", false);
        // The photo guidance dialog opens each time the view is initialised, before the user picks
        // an image.
        PhotoPresentationDialog photoPresentationDialog = PhotoPresentationDialog.newInstance(1);
        photoPresentationDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        tvTitle.setText(R.string.ds_update_enterprise_license);
        if (!isNeedAllLicense) {
            // With no later step, the button submits, so its label changes to submit.
            btNext.setText(R.string.ds_submit);
        }
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        tpvLicense.setBgImage(R.mipmap.ds_permit);
    }

    private void initViewClick() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tpvLicense = findViewById(R.id.tpv_license);
        btNext = findViewById(R.id.bt_next);
        Button btCancel = findViewById(R.id.btn_cancle);
        ivBack.setOnClickListener(this);
        tpvLicense.setOnClickListener(this);
        btNext.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public AddtionalSecondHandLicensePresenter createPresenter() {
        return new AddtionalSecondHandLicensePresenter();
    }

    /**
     * Called with the compressed image; the 512000 limit applies to the encoded string's UTF-8
     * bytes, not to the file size, so the Base64 text must fit under it.
     */
    @Override
    public void getCompressImage(File file) {
        String bankBase64 = fileToBase64(file);
        if (bankBase64.getBytes(StandardCharsets.UTF_8).length > 512000) {
            CustomToast.showShort("您上传的图片过大,请重新选择");
        } else {
            // The VIN is stored together with the picture so the submitted record names the
            // vehicle.
            customerRnrInfo.setVin(Util.getVin());
            customerRnrInfo.setBusinessLicensePic(bankBase64);
            isSelectPhoto = true;
            // After a photo is shown, tapping it again reopens the picker dialog so the user can
            // replace it.
            tpvLicense.setBitmapRes(file, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AddtionalSecondHandEnterpriseLicenseActivity.this.showAlertDialog();
                }
            });
        }

    }

    @Override
    public void getCompressImageFail(String message) {
        Log.d("test", "msg->" + message);

    }

    @Override
    public void additionalRecordingSecondHandLicenseSuccess() {
        hideLoading();
        // Shared activation state is cleared only after the server accepts, so a failed call
        // leaves the data in place for a retry.
        serviceActivateManager.clear();
        AbRealNameResultActivity.launch(this, "normal_t", false, Util.getVin());
        finish();
    }

    @Override
    public void additionalRecordingSecondHandLicenseFailed(String message) {
        hideLoading();
        CustomToast.showShort(message);
    }

    @Override
    public void cancelActivateSuccess() {
        hideLoading();
        // Cancelling also blanks the stored VIN before the home screen opens.
        SPUtils.getInstance().put("vin", "");
        serviceActivateManager.clear();
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        finishAndGoHome();
    }

    @Override
    public void cancelActivateFailed(String message) {
        hideLoading();
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        CustomToast.showShort(message);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancle) {
            cancelDialog = new CustomDialog(this);
            cancelDialog.getTextView().setText(R.string.ds_service_cancel_active_attention);
            cancelDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
                @Override
                public void dialogConfirm(DialogInterface dialog) {
                    // Loading is shown here and hidden by either cancel result callback.
                    showLoading();
                    mPresenter.cancelActivate(Util.getVin());
                }

                @Override
                public void dialogDismiss(DialogInterface dialog) {

                }
            });
            cancelDialog.show();
        } else if (id == R.id.bt_next) {
            if (!isSelectPhoto) {
                CustomToast.showShort("请上传企业营业执照照片!");
                return;
            }
            if (isNeedAllLicense) {
                openActivity(AdditionalDrivingLicenceActivity.class);
            } else {
                showLoading();
                mPresenter.additionalRecordingSecondHandLicense(customerRnrInfo);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tpv_license) {
            showAlertDialog();
        }
    }
}

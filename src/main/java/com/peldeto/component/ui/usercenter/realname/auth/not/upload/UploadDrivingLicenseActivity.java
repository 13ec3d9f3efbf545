/*
 * This is the final screen of the flow. A vehicle licence photo arrives compressed through the
 * getCompressImage callback, where it is stored as Base64 on the shared CustomerRnrInfo and
 * previewed. Submitting requires that image and then sends the whole info through
 * UploadDataPresenter.addSecondHandCustomerInfo. On success the screen saves the VIN, clears
 * ServiceActivateManager, notifies the main screen and opens the result screen. It stays on the
 * ActivityStack NoT stack for as long as it exists.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeto.component.bean.event.auth.AuthByNoTEvent;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.io.File;

/**
 * 描 述：行驶证上传
 */
public class UploadDrivingLicenseActivity extends UploadActivity<UploadDataPresenter> implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvHint;
    private ImageView ivImg;
    private RelativeLayout rlUpload;
    private TextView tvNext;

    /**
     * This is the same object the manager holds, so the image set here is part of what gets
     * submitted.
     */
    private CustomerRnrInfo customerRnrInfo;

    public static void launch(Context context) {
        // Failures to start the activity are printed rather than thrown to the caller.
        try {
            Intent intent = new Intent(context, UploadDrivingLicenseActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initView() {
        initViewClick();
        tvNext.setText(R.string.ds_submit);
        tvHint.setText("行驶证首页照片");
        tvTitle.setText(R.string.ds_upload_driving_license_str);
        // getCustomerRnrInfo never returns null; it creates an empty info when the earlier screens
        // stored none.
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        LogUtils.i("UploadInvoiceActivity-customerRnrInfo->" + customerRnrInfo.toString());
        // The photo guidance dialog is shown as soon as the screen is built.
        initPhotoPresentationDialog();
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        ivImg = findViewById(R.id.iv_img);
        rlUpload = findViewById(R.id.rl_upload);
        tvNext = findViewById(R.id.tv_next);
        ImageView ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        rlUpload.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Joining the NoT stack lets ActivityStack.finishAllOfNoTActivity close this screen along
        // with the rest of the flow.
        ActivityStack.addToActivityOfNoTStack(this);

    }

    @Override
    public UploadDataPresenter createPresenter() {
        return new UploadDataPresenter();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivityFromNoTStack(this);
        super.onDestroy();
    }

    private void initPhotoPresentationDialog() {
        PhotoPresentationDialog dialogFragment = PhotoPresentationDialog.newInstance(4);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void getCompressImage(File file) {
        // The encoded image is stored before the preview is shown, and this stored value is what
        // the submit check in onClick reads.
        String base64String = fileToBase64(file);
        Log.d("test", "base64String encoded->" + (base64String != null));
        customerRnrInfo.setVehicleLicensePic(base64String);

        Uri uri = Uri.fromFile(file);
        Log.d("test", "uri->" + uri + "   " + uri.getPath());
        if (uri != null) {
            ImageLoader.getInstanse().display(this, uri.getPath(), ivImg);
        }
    }

    @Override
    public void getCompressImageFail(String msg) {
        // A failure is only logged, and any image stored earlier stays in place.
        Log.d("test", "msg->" + msg);
    }

    @Override
    public void onUploadDataFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onUploadDataSuccess(String msg) {
        // This pairs with showLoading in onClick, as does the hideLoading in onUploadDataFailed.
        hideLoading();
        // The VIN is read before clear, because clear discards the manager's info.
        SPUtils.getInstance().put("vin", serviceActivateManager.getCustomerRnrInfo().getVin());
        serviceActivateManager.clear();
        // This is the non-T used-car flow: "0" tells the main screen a non-T car was authenticated.
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new AuthByNoTEvent("0"));
        // Opens the result screen with "normal_nt", true and the VIN from Util.getVin.
        AbRealNameResultActivity.launch(this, "normal_nt", true, Util.getVin());
    }


    private void showCustomDialog(String msg) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.getTextView().setText(msg);
        dialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void goBackMainView() {
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new AuthByNoTEvent("0"));
        ActivityStack.finishAllOfNoTActivity();
    }


    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_upload_invoice;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_upload) {
            // Photo selection is handled by showAlertDialog from the parent class.
            showAlertDialog();
        } else if (id == R.id.tv_next) {
            // Submission is blocked until getCompressImage has stored a non-empty licence image.
            if (null == customerRnrInfo || StringUtils.isEmpty(customerRnrInfo.getVehicleLicensePic())) {
                CustomToast.showShort("请先上传行驶证");
                return;
            }
            // The loading indicator stays up until onUploadDataSuccess or onUploadDataFailed hides
            // it.
            showLoading();
            mPresenter.addSecondHandCustomerInfo(customerRnrInfo);
        }
    }



}

/*
 * Collects a business-license photo for real-name verification and then either submits it directly
 * or hands over to the invoice screen. The launch flag picks the path. When it is true, the submit
 * button opens AddtionalInvoiceActivity, which later sends the record and finishes this screen
 * through the static instance. When it is false, this screen sends the record itself. Photo
 * picking and compression run in the base UploadActivity, which calls getCompressImage to store
 * the image as Base64 on the CustomerRnrInfo, and network results arrive through the shared
 * presenter's view callbacks.
 */
package com.peldeto.component.ui.usercenter.realname.additional.license;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.additional.invoice.AddtionalInvoiceActivity;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadActivity;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.TakePhotoView;
import com.peldeto.library.R;

import java.io.File;

public class AddtionalLicenseActivity extends UploadActivity<AddtionalLicenseAndInvoicePresenter> implements AddtionalLicenseAndInvoiceView, View.OnClickListener {
    /**
     * Static reference set in initView so the invoice screen can finish this one after a combined
     * submission succeeds.
     */
    public static AddtionalLicenseActivity instance = null;
    private ImageView ivBack;
    private TextView tvTitle;
    private TakePhotoView tpvLicense;
    private Button btNext;
    /**
     * Read from the launch extra; true means an invoice step follows, false means this screen
     * submits.
     */
    private boolean isNeedLicenseAndInvoice;
    /**
     * True once a compressed license photo has arrived; submit is blocked until then.
     */
    private boolean isSelectPhoto;
    private CustomerRnrInfo customerRnrInfo;
    private CustomDialog cancelDialog;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_addtional_license;
    }


    /**
     * Stores the flag under the extra key that initView reads back; any exception while starting
     * is printed and swallowed.
     */
    public static void launch(Context context, boolean isNeedLicenseAndInvoice) {
        try {
            Intent intent = new Intent(context, AddtionalLicenseActivity.class);
            intent.putExtra("additional_licence_and_invoice", isNeedLicenseAndInvoice);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Registers the static reference before anything else so the invoice screen can reach this
        // activity.
        instance = this;
        initViewClick();

        isNeedLicenseAndInvoice = getIntent().getBooleanExtra("additional_licence_and_invoice", false);
        // Shows the photo guidance dialog with type 1, where the invoice screen uses 0.
        PhotoPresentationDialog licenseDialog = PhotoPresentationDialog.newInstance(1);
        licenseDialog.show(getSupportFragmentManager(), getClass().getSimpleName());

        tvTitle.setText(R.string.ds_update_enterprise_license);

        // Only the single-step path relabels the button as submit; when an invoice step follows,
        // the layout's own text stays.
        if (!isNeedLicenseAndInvoice) {
            btNext.setText(R.string.ds_submit);
        }
        // The record comes from the manager singleton for this context and is filled in by the
        // photo callback.
        customerRnrInfo = ServiceActivateManager.getInstance(this).getCustomerRnrInfo();
        tpvLicense.setBgImage(R.mipmap.ds_permit);
    }

    private void initViewClick() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tpvLicense = (TakePhotoView) findViewById(R.id.tpv_license);
        btNext = (Button) findViewById(R.id.bt_next);
        Button puttoSave = (Button) findViewById(R.id.btn_cancle);

        ivBack.setOnClickListener(this);
        tpvLicense.setOnClickListener(this);
        btNext.setOnClickListener(this);
        puttoSave.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }


    /**
     * Encodes the compressed file to Base64 into the license field and stamps the current VIN on
     * the record.
     */
    @Override
    public void getCompressImage(File file) {
        String base64 = fileToBase64(file);
        Uri uri = Uri.fromFile(file);
        Log.d("test", "uri->" + uri + "   " + uri.getPath());

        customerRnrInfo.setVin(Util.getVin());
        customerRnrInfo.setBusinessLicensePic(base64);

        isSelectPhoto = true;
        // Tapping the preview reopens the picker, so a retake overwrites the stored Base64 while
        // the flag stays true.
        tpvLicense.setBitmapRes(file, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAlertDialog();
            }
        });
    }

    @Override
    public void getCompressImageFail(String msg) {
        // Compression failure is only logged and leaves isSelectPhoto unchanged.
        Log.d("test", "msg->" + msg);
    }

    @Override
    public AddtionalLicenseAndInvoicePresenter createPresenter() {
        return new AddtionalLicenseAndInvoicePresenter();
    }


    /**
     * Reached only on the single-step path, because only that path submits from this screen; it
     * clears the manager data, opens the result screen and closes this one.
     */
    @Override
    public void additionalRecordingInvoiceSuccess() {
        hideLoading();

        //认证成功后清空数据
        ServiceActivateManager.getInstance(this).clear();

        AbRealNameResultActivity.launch(AddtionalLicenseActivity.this, "normal_t", false, Util.getVin());
        finish();
    }

    @Override
    public void additionalRecordingInvoiceFailed(String errMsg) {

        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public void cancelActivateSuccess() {
        hideLoading();
        // Blanks the stored VIN and clears the manager data before going home.
        SPUtils.getInstance().put("vin", "");
        //退出清空数据
        ServiceActivateManager.getInstance(this).clear();
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        finishAndGoHome();
    }

    @Override
    public void cancelActivateFailed(String errMsg) {
        hideLoading();
        // Failure keeps this screen open; the dialog is closed and the server message is shown.
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tpv_license) {
            showAlertDialog();
        } else if (id == R.id.bt_next) {
            if (!isSelectPhoto) {
                CustomToast.showShort("请上传营业执照!");
                return;
            }

            // With an invoice step the record is not sent here; the invoice screen opens on top,
            // and this one stays in the stack until that submission succeeds.
            if (isNeedLicenseAndInvoice) {
                openActivity(AddtionalInvoiceActivity.class);

            } else {
                showLoading();
                mPresenter.additionalRecordingInvoice(customerRnrInfo);
            }
        } else if (id == R.id.btn_cancle) {
            // Confirmation dialog; confirm shows loading and cancels activation for the VIN from
            // Util, while dismissing does nothing.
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
        }
    }

}

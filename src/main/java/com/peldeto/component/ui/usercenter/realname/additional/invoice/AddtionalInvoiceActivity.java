/*
 * Collects an invoice photo and submits the real-name record with it, either on its own or as the
 * step after the license screen. The base UploadActivity handles picking and compressing the photo
 * and then calls getCompressImage, which stores the image as Base64 on the CustomerRnrInfo. The
 * submit button sends that record through AddtionalLicenseAndInvoicePresenter, and the outcome
 * comes back through the view callbacks. A cancel button instead asks the presenter to cancel
 * activation for the current VIN. On success the screen clears the service-activation data and
 * closes itself along with any open license screen.
 */
package com.peldeto.component.ui.usercenter.realname.additional.invoice;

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
import com.peldeto.component.ui.usercenter.realname.additional.license.AddtionalLicenseActivity;
import com.peldeto.component.ui.usercenter.realname.additional.license.AddtionalLicenseAndInvoicePresenter;
import com.peldeto.component.ui.usercenter.realname.additional.license.AddtionalLicenseAndInvoiceView;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadActivity;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.TakePhotoView;
import com.peldeto.library.R;

import java.io.File;

public class AddtionalInvoiceActivity extends UploadActivity<AddtionalLicenseAndInvoicePresenter> implements AddtionalLicenseAndInvoiceView, View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    TakePhotoView tpvInvoice;
    Button btNext;
    /**
     * Record read from the service-activation manager in initView; the photo callback fills it and
     * submit sends it as it stands.
     */
    private CustomerRnrInfo customerRnrInfo;
    /**
     * Set only when a compressed photo arrives; submit refuses to send until it is true.
     */
    private boolean isSelectPhoto;
    /**
     * Created anew on each cancel tap; both cancel result callbacks dismiss it if it is still
     * showing.
     */
    private CustomDialog cancelDialog;


    /**
     * Starts this screen with no extras; any exception while starting is printed and swallowed, so
     * the caller sees no error.
     */
    public static void launch(Context context) {
        try {
            Intent intent = new Intent(context, AddtionalInvoiceActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_addtional_invoice;
    }

    @Override
    public void initView() {
        // Views are bound first because the title, button and background calls below need these
        // fields set.
        initViewClick();

        // Shows the photo guidance dialog with type 0, tagged with this class's simple name.
        PhotoPresentationDialog invoiceDialog = PhotoPresentationDialog.newInstance(0);
        invoiceDialog.show(getSupportFragmentManager(), getClass().getSimpleName());

        btNext.setText(R.string.ds_submit);
        tvTitle.setText(R.string.ds_update_invoice);
        tpvInvoice.setBgImage(R.mipmap.ds_invoice);

        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
    }

    private void initViewClick() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tpvInvoice = (TakePhotoView) findViewById(R.id.tpv_invoice);
        btNext = (Button) findViewById(R.id.bt_next);
        Button puttoSave = (Button) findViewById(R.id.btn_cancle);

        ivBack.setOnClickListener(this);
        tpvInvoice.setOnClickListener(this);
        btNext.setOnClickListener(this);
        puttoSave.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public AddtionalLicenseAndInvoicePresenter createPresenter() {
        return new AddtionalLicenseAndInvoicePresenter();
    }

    /**
     * Receives the compressed file from the base upload flow, encodes it to Base64 for the invoice
     * field and stamps the current VIN on the record.
     */
    @Override
    public void getCompressImage(File file) {
        String base64 = fileToBase64(file);
        Uri uri = Uri.fromFile(file);
        Log.d("test", "uri->" + uri + "   " + uri.getPath());

        customerRnrInfo.setVin(Util.getVin());
        customerRnrInfo.setInvoicePic(base64);

        // Marks a photo as chosen; tapping the preview reopens the picker, so a retake overwrites
        // the stored Base64 while the flag stays true.
        isSelectPhoto = true;
        tpvInvoice.setBitmapRes(file, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAlertDialog();
            }
        });
    }


    /**
     * A failed compression is only logged; isSelectPhoto keeps its earlier value, so submit still
     * depends on an earlier good photo.
     */
    @Override
    public void getCompressImageFail(String msg) {
        Log.d("test", "msg->" + msg);
    }

    @Override
    public void additionalRecordingInvoiceSuccess() {
        hideLoading();
        // The result screen is launched before the manager data is cleared and both activities
        // finish, so the user lands on the result and not the license screen.
        AbRealNameResultActivity.launch(this, "normal_t", false, Util.getVin());

        //认证成功后清空数据
        ServiceActivateManager.getInstance(this).clear();

        // The license screen keeps a static reference to itself; finishing it here removes it from
        // the back stack when this step followed it.
        if (AddtionalLicenseActivity.instance != null && !AddtionalLicenseActivity.instance.isFinishing()) {
            AddtionalLicenseActivity.instance.finish();
        }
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
        // Blanks the stored VIN and clears the manager data before going home, so a later
        // activation starts empty.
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
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the back button only finishes this screen and leaves the record
        // as it is.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            if (customerRnrInfo.getBusinessLicensePic() != null) {

            }
        } else if (id == R.id.tpv_invoice) {
            showAlertDialog();
        } else if (id == R.id.bt_next) {
            // Blocks submission without an invoice photo; the toast asks the user to upload the
            // invoice.
            if (!isSelectPhoto) {
                CustomToast.showShort("请上传发票!");
                return;
            }

            // Loading stays visible until the presenter reports success or failure through the
            // view callbacks.
            showLoading();
            mPresenter.additionalRecordingInvoice(customerRnrInfo);
        } else if (id == R.id.btn_cancle) {
            // Asks for confirmation; only confirm starts cancellation for the VIN from Util, and
            // dismissing does nothing.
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

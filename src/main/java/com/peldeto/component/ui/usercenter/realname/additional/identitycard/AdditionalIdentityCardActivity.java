/*
 * Collects three document photos (front, back and a hand-held shot) for a passport or another
 * credential type, then submits them with the real-name record, or cancels the service activation.
 * The credential type comes from the launch extra. initView writes it and the VIN into the record
 * from serviceActivateManager, chooses the passport or ID-card hints and sample icons, and shows a
 * photo example dialog. Each upload tap stores the target slot in mCurrentPosition before opening
 * the base class's picker dialog. getCompressImage then uses that slot and the credential type to
 * choose both the record field and the preview view. Submit requires all three pictures of the
 * chosen type before it calls mPresenter.
 */
package com.peldeto.component.ui.usercenter.realname.additional.identitycard;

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
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.io.File;

/**
 * 追加身份证信息置橙界面
 *
 */
public class AdditionalIdentityCardActivity extends AdditionalActivity implements View.OnClickListener {

    /**
     * All are bound in initViewClick. The hint texts change only for passports, so for other types
     * the layout's own text stays.
     */
    TextView tvTitle;
    TextView tvHintFront;
    TextView tvHintBack;
    TextView tvHintHand;
    ImageView ivIconFront;
    ImageView ivIconBack;
    ImageView ivIconHand;
    ImageView ivImgFront;
    ImageView ivImgBack;
    ImageView ivImgHand;
    RelativeLayout rlUploadFront;
    RelativeLayout rlUploadBack;
    RelativeLayout rlUploadHand;
    Button tvNext;


    // 当前上传的照片位置：0 正面，1 背面，2 手持
    private int mCurrentPosition;
    private CustomerRnrInfo customerRnrInfo;
    /**
     * A new dialog is built on each cancel tap. Both cancel-activation callbacks dismiss it, so
     * they assume a cancel tap has happened first.
     */
    private CustomDialog cancelDialog;
    /**
     * Only the exact value "PASSPORT" selects the passport fields. Any other value, including null
     * from a missing extra, uses the ID-card fields.
     */
    private String credentials;



    /**
     * 启动身份证信息置橙界面
     */
    public static void launch(Context packageContext, String credentialsType) {
        try {
            Intent intent = new Intent(packageContext, AdditionalIdentityCardActivity.class);
            // The extra is read back in initView under the same key.
            intent.putExtra("credentials_type", credentialsType);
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
        // Views must be bound before their text and icons are set below.
        initViewClick();
        tvNext.setText(R.string.ds_submit);
        tvTitle.setText(R.string.ds_additional_identitycard_str);
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        // toString is called on the record here, so it must be non-null by this point.
        LogUtils.i("customerRnrInfo->" + customerRnrInfo.toString());
        credentials = getIntent().getStringExtra("credentials_type");
        // The type and VIN are stored in the record before any picture, so every later submission
        // carries them even if no extra was passed.
        this.customerRnrInfo.setCredentials(credentials);
        this.customerRnrInfo.setVin(Util.getVin());
        if ("PASSPORT".equals(credentials)) {
            tvHintFront.setText(R.string.ds_passport_front);
            tvHintBack.setText(R.string.ds_passport_back);
            tvHintHand.setText(R.string.ds_passport_hand);
            ivIconFront.setImageResource(R.mipmap.ds_passport);
            ivIconBack.setImageResource(R.mipmap.ds_passport1);
            ivIconHand.setImageResource(R.mipmap.ds_takepassport);
            // The example dialog style depends on the type: 3 for passports and 2 otherwise.
            initPhotoPresentationDialog(3);
        } else {
            ivIconFront.setImageResource(R.mipmap.ds_front);
            ivIconBack.setImageResource(R.mipmap.ds_back);
            ivIconHand.setImageResource(R.mipmap.ds_takepic);
            initPhotoPresentationDialog(2);
        }

    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        tvHintFront = findViewById(R.id.tv_hint_front);
        tvHintBack = findViewById(R.id.tv_hint_back);
        tvHintHand = findViewById(R.id.tv_hint_hand);
        ivIconFront = findViewById(R.id.iv_icon_front);
        ivIconBack = findViewById(R.id.iv_icon_back);
        ivIconHand =findViewById( R.id.iv_icon_hand );
        ivImgFront = findViewById(R.id.iv_img_front);
        ivImgBack = findViewById(R.id.iv_img_back);
        ivImgHand = findViewById(R.id.iv_img_hand);
        rlUploadFront = findViewById(R.id.rl_upload_front);
        rlUploadBack = findViewById(R.id.rl_upload_back);
        rlUploadHand = findViewById(R.id.rl_upload_hand);
        tvNext = findViewById(R.id.bt_next);
        ImageView ivBack = findViewById(R.id.iv_back);
        Button btnCancle = findViewById(R.id.btn_cancle);

        ivBack.setOnClickListener(this);
        rlUploadFront.setOnClickListener(this);
        rlUploadBack.setOnClickListener(this);
        rlUploadHand.setOnClickListener(this);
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
        Uri uri = Uri.fromFile(compressedFile);
        Log.d("test", "uri->" + uri + "   " + uri.getPath());
        if (uri != null) {
            // The slot chosen at tap time picks both the field and the preview. For example, with
            // "PASSPORT" and slot 1 the image goes to passportContentPic and ivImgBack, while
            // another type and slot 1 fills idCardReversePic.
            switch (mCurrentPosition) {
                case 0:
                    if ("PASSPORT".equals(credentials)) {
                        customerRnrInfo.setPassportCoverPic(base64String);
                    } else {
                        customerRnrInfo.setIdCardPositivePic(base64String);
                    }
                    ImageLoader.getInstanse().display(this, uri.getPath(), ivImgFront);
                    break;
                case 1:
                    if ("PASSPORT".equals(credentials)) {
                        customerRnrInfo.setPassportContentPic(base64String);
                    } else {
                        customerRnrInfo.setIdCardReversePic(base64String);
                    }
                    ImageLoader.getInstanse().display(this, uri.getPath(), ivImgBack);

                    break;
                case 2:
                    if ("PASSPORT".equals(credentials)) {
                        customerRnrInfo.setPassportHandPic(base64String);
                    } else {
                        customerRnrInfo.setIdCardHandPic(base64String);
                    }
                    ImageLoader.getInstanse().display(this, uri.getPath(), ivImgHand);
                    break;
                // Any other slot value drops the image without storing or showing it.
                default:
                    break;
            }
        }
    }

    @Override
    public void getCompressImageFail(String msg) {
        // A failed compression is only logged. The slot keeps whatever picture it already held.
        Log.d("test", "msg->" + msg);
    }

    private void showPopWindow(int position) {
        // The slot must be recorded before the picker opens, because getCompressImage reads it for
        // whichever image arrives next.
        mCurrentPosition = position;
        showAlertDialog();
    }

    /**
     * 显示拍照示例说明弹窗
     */
    private void initPhotoPresentationDialog(int style) {
        // The example dialog is shown on the support fragment manager under the fixed tag
        // "dialog".
        PhotoPresentationDialog dialogFragment = PhotoPresentationDialog.newInstance(style);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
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
        // The loading indicator is hidden first, and the screen stays open so the user can retry.
        hideLoading();
        CustomToast.showShort(errMsg);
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

        return R.layout.activity_ds_additional_identity_card;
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
        } else if (id == R.id.rl_upload_front) {
            // The three upload areas map to slots 0, 1 and 2, which match the cases in
            // getCompressImage.
            showPopWindow(0);
        } else if (id == R.id.rl_upload_back) {
            showPopWindow(1);
        } else if (id == R.id.rl_upload_hand) {
            showPopWindow(2);
        } else if (id == R.id.bt_next) {
            // Each type checks only its own three fields. Pictures stored under the other type's
            // fields do not count, so all three must be present for the chosen type.
            if ("PASSPORT".equals(credentials)) {
                if (customerRnrInfo == null || StringUtils.isEmpty(customerRnrInfo.getPassportCoverPic())
                        || StringUtils.isEmpty(customerRnrInfo.getPassportContentPic())
                        || StringUtils.isEmpty(customerRnrInfo.getPassportHandPic()) ) {
                    CustomToast.showShort("请先上传护照照片");
                    return;
                }
            } else {
                if (customerRnrInfo == null || StringUtils.isEmpty(customerRnrInfo.getIdCardPositivePic())
                        || StringUtils.isEmpty(customerRnrInfo.getIdCardReversePic())
                        || StringUtils.isEmpty(customerRnrInfo.getIdCardHandPic())) {
                    CustomToast.showShort("请先上传身份证照片");
                    return;
                }
            }
            // The loading indicator stays up until onAdditionalSuccess or onAdditionalFailed hides
            // it.
            showLoading();
            mPresenter.realNameInfoAdditionalRecording(customerRnrInfo);
        }
    }
}

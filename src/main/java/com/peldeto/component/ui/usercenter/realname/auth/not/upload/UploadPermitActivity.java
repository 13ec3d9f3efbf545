/*
 * Business-licence step for a company owner in the non-T flow. It reuses the invoice layout with
 * its own texts and sample image, and stores the picked licence as Base64 on the CustomerRnrInfo
 * from serviceActivateManager. It uploads nothing itself. Next opens UploadDrivingLicenseActivity
 * when the launch extra is 0 and UploadInvoiceActivity otherwise, and that later page does the
 * submitting. Like the other steps, it sits in the non-T activity stack from initData until
 * onDestroy.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.library.R;

import java.io.File;

/**
 * 描 述：非T车企业车主首次认证 - 上传营业执照，之后新车上传发票、二手车上传行驶证（由那一步提交）
 */
public class UploadPermitActivity extends UploadActivity<UploadDataPresenter> implements View.OnClickListener {

    private static final String EXTRA_USED_CAR_TYPE = "used_car_type";

    private ImageView ivImg;
    private CustomerRnrInfo customerRnrInfo;
    /**
     * Read from the intent in initView. It is -1 when the extra is absent, which routes to the
     * invoice step like any value other than 0.
     */
    private int mUsedCarType;

    public static void launch(Context context) {
        // Without a type the value is -1, so next leads to the invoice step.
        launch(context, -1);
    }

    /**
     * @param usedCarType 0 二手非T车（下一步行驶证），其它为新车（下一步发票）
     */
    public static void launch(Context context, int usedCarType) {
        Intent intent = new Intent(context, UploadPermitActivity.class);
        intent.putExtra(EXTRA_USED_CAR_TYPE, usedCarType);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        // Same layout as UploadInvoiceActivity; initView swaps the title, hint, button text and
        // sample image.
        return R.layout.activity_ds_upload_invoice;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ds_upload_permit_str);
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.ds_upload_license_hint);
        ((TextView) findViewById(R.id.tv_next)).setText(R.string.next);
        ivImg = findViewById(R.id.iv_img);
        ivImg.setImageResource(R.mipmap.ds_permit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_upload).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        mUsedCarType = getIntent().getIntExtra(EXTRA_USED_CAR_TYPE, -1);
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        PhotoPresentationDialog.newInstance(PhotoPresentationDialog.STYLE_LICENSE).show(getSupportFragmentManager(), "dialog");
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
    public UploadDataPresenter createPresenter() {
        return new UploadDataPresenter();
    }

    @Override
    public void getCompressImage(File file) {
        // Only the licence field is set here; nothing is sent until a later step submits.
        customerRnrInfo.setBusinessLicensePic(fileToBase64(file));
        ImageLoader.getInstanse().display(this, file.getPath(), ivImg);
    }

    @Override
    public void getCompressImageFail(String msg) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (NoDoubleClickUtil.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_upload) {
            showAlertDialog();
        } else if (id == R.id.tv_next) {
            // Next is refused until a licence photo has been picked.
            if (StringUtils.isEmpty(customerRnrInfo.getBusinessLicensePic())) {
                CustomToast.showShort("请上传营业执照!");
                return;
            }
            // Example: launch(context, 0) leads to the driving licence page, while launch(context)
            // or launch(context, 1) leads to the invoice page.
            if (0 == mUsedCarType) {
                UploadDrivingLicenseActivity.launch(this);
            } else {
                UploadInvoiceActivity.launch(this);
            }
        }
    }
}

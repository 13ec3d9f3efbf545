/*
 * Last step of the non-T new-car first authentication. The user picks an invoice photo, which is
 * kept as Base64 on the CustomerRnrInfo from serviceActivateManager and previewed, and then
 * submits that info through UploadDataPresenter. The presenter answers through onUploadDataFailed
 * or onUploadDataSuccess. On success the page saves the VIN, clears the manager, broadcasts the
 * non-T event and opens the non-T progress page, flagged as coming from authentication. While it
 * lives, the activity sits in the non-T activity stack, so the progress page can close the whole
 * flow on back.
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
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.usercenter.realname.auth.dialog.PhotoPresentationDialog;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.io.File;

/**
 * 描 述：非T新车首次认证 - 上传购车发票并提交（企业车主在营业执照之后到此）
 */
public class UploadInvoiceActivity extends UploadActivity<UploadDataPresenter> implements IUploadDataView, View.OnClickListener {

    private ImageView ivImg;
    /**
     * Taken from serviceActivateManager in initView; both the picked invoice and the submitted
     * data live on this object.
     */
    private CustomerRnrInfo customerRnrInfo;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UploadInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_upload_invoice;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ds_update_invoice);
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.ds_upload_invoice_hint);
        ((TextView) findViewById(R.id.tv_next)).setText(R.string.ds_submit);
        ivImg = findViewById(R.id.iv_img);
        ivImg.setImageResource(R.mipmap.ds_invoice);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_upload).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        customerRnrInfo = serviceActivateManager.getCustomerRnrInfo();
        // The photo guide dialog, in invoice style, opens each time the page is created.
        PhotoPresentationDialog.newInstance(PhotoPresentationDialog.STYLE_INVOICE).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void initData() {
        // Registered so that ActivityStack.finishAllOfNoTActivity can finish this page when the
        // progress page goes back after a submission; onDestroy removes it again.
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
        // Each pick replaces the earlier one, so only the last chosen photo is submitted.
        customerRnrInfo.setInvoicePic(fileToBase64(file));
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
            // Submit is refused until a photo has been picked, and no loading is shown in that
            // case.
            if (StringUtils.isEmpty(customerRnrInfo.getInvoicePic())) {
                CustomToast.showShort("请上传发票!");
                return;
            }
            showLoading();
            mPresenter.uploadCustomerInfo(customerRnrInfo);
        }
    }

    @Override
    public void onUploadDataFailed(String errMsg) {
        hideLoading();
        CustomToast.showShort(errMsg);
    }

    @Override
    public void onUploadDataSuccess(String msg) {
        hideLoading();
        // The VIN is read and saved before serviceActivateManager.clear(). Util.getVin() below
        // reads this same "vin" preference, so the progress page queries the car just submitted.
        SPUtils.getInstance().put("vin", customerRnrInfo.getVin());
        serviceActivateManager.clear();
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new AuthByNoTEvent(RnrConst.CAR_STATUS_NO_T));
        // TYPE_NORMAL_NT selects RealNameResultActivity, and true makes its back close every page
        // of the non-T flow.
        AbRealNameResultActivity.launch(this, RnrConst.TYPE_NORMAL_NT, true, Util.getVin());
    }
}

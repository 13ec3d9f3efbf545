/*
 * Supplies the step that follows the real-name info form in this package: the doTOrNotTLogic hook
 * picks the next upload screen based on ownerType.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not;

import com.peldeto.component.ui.usercenter.realname.auth.AbRealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadInvoiceActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadPermitActivity;

/**
 * 描 述：实名认证信息
 */
public class RealNameInfoActivity extends AbRealNameInfoActivity {

    @Override
    protected void doTOrNotTLogic(boolean isT) {
        // 20: 企业客户
        if (20 == ownerType) {
            UploadPermitActivity.launch(this);
        } else {
            UploadInvoiceActivity.launch(this);
        }
    }
}

/*
 * Extends the real-name info screen and overrides its next-step hook. The isTID flag is not read.
 * An ownerType of 20 opens the permit upload screen with 0, and any other value opens the driving
 * license upload.
 */
package com.peldeto.component.ui.usercenter.realname.auth.used;

import android.view.View;

import com.peldeto.component.ui.usercenter.realname.auth.AbRealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadDrivingLicenseActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadPermitActivity;

public class RealNameInfoByNTForUsedActivity extends AbRealNameInfoActivity implements View.OnClickListener {

    @Override
    protected void doTOrNotTLogic(boolean isTID) {
        // Only the exact value 20 takes the permit branch.
        if (20 == ownerType) {
            UploadPermitActivity.launch(this, 0);
        } else {
            //行驶证信息
            UploadDrivingLicenseActivity.launch(this);
        }
    }
}

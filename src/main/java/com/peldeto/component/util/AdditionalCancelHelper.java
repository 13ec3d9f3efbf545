/*
 * Shows a dialog saying the service is not activated, and ends the calling activity whichever way
 * the user leaves it: confirming opens the VIN check page first, dismissing only finishes.
 */
package com.peldeto.component.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peldeto.component.ui.usercenter.realname.auth.vin.VINCheckActivity;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

public class AdditionalCancelHelper {

    public static void showGoActiveDialog(Activity activity) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                // The new page is started before finish, so the VIN check screen takes the place
                // of the current one in the back stack.
                Intent intent = new Intent(activity, VINCheckActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            @Override
            public void dialogDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        customDialog.getTextView().setText(R.string.ds_service_not_activated);
        customDialog.show();
    }
}

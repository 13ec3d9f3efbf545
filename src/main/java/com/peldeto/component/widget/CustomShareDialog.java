/*
 * Builds a themed Dialog from the share layout, placed at the bottom edge at full width and
 * content height; its cancel view dismisses it.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.peldeto.library.R;

/**
 * Bottom dialog of the share choices, closed by its cancel button.
 */
public class CustomShareDialog extends Dialog {

    public CustomShareDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.ds_dialog_share);
        Window window = getWindow();
        // getWindow can return null, so the placement is applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.ds_tv_share_cancel).setOnClickListener(v -> dismiss());
    }
}

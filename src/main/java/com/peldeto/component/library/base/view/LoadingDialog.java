/*
 * Shows a small untitled modal spinner: the constructor removes the title and blocks closing by an
 * outside touch, and onCreate puts the loading layout on a transparent window.
 */
package com.peldeto.component.library.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.peldeto.library.R;

/**
 * A small modal spinner shown while a request runs; it cannot be cancelled by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims the screen behind to 0.2, on a scale where 0 is none and 1 fully dark.
            window.setDimAmount(0.2f);
        }
    }
}

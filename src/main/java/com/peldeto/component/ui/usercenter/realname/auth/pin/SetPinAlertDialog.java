/*
 * Centered dialog about skipping the PIN, built from an inflated layout whose message text is
 * replaced and restyled; touches outside do not cancel it. Callers attach their own click handler
 * to the confirm text via getTextView. The dialog sets no listener on that text itself, so tapping
 * it does nothing until a handler is set.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldeto.library.R;

public class SetPinAlertDialog extends Dialog {

    private View mConfirmView;
    private TextView tvContent, tvKnow;

    public SetPinAlertDialog(Context context) {
        // Default theme; the two-argument constructor does all the setup, so both constructors
        // initialise the dialog the same way.
        this(context, R.style.CustomDialog);
    }

    public SetPinAlertDialog(Context context, int themeResId) {
        super(context, themeResId);

        init();
    }

    private void init() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // The transparent window background lets the inflated layout's own shape show instead
            // of the theme's panel.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCanceledOnTouchOutside(false);

        mConfirmView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.fragment_ds_upload_success, null);

        tvContent = mConfirmView.findViewById(R.id.tv_content);
        tvContent.setText(R.string.ds_set_pin_dialog_tips);
        // The dp_24 dimension is converted to pixels for the current density and applied only to
        // the left and right, leaving vertical padding at zero.
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_24);
        tvContent.setPadding(padding, 0, padding, 0);
        tvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        tvKnow = mConfirmView.findViewById(R.id.tv_confirm);

        // The content is set last, after the views it holds have been configured.
        this.setContentView(mConfirmView);
    }

    public TextView getTextView() {
        return tvKnow;
    }

    public TextView getMessageView() {
        return tvContent;
    }
}

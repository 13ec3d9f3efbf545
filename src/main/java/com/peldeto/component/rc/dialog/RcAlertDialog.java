/*
 * Centred alert with a title, a message and one button that dismisses it. The views are built in
 * onCreate, so setContent works only after the dialog has been created, for example by show.
 * Calling it earlier meets null text views.
 */
package com.peldeto.component.rc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldeto.library.R;

public class RcAlertDialog extends Dialog {
    private String title;
    private String content;
    TextView tvTitle;
    TextView tvContent;

    public RcAlertDialog(Context context) {
        // The one-argument constructor applies the CustomDialog style.
        this(context, R.style.CustomDialog);
    }

    public RcAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps do not close this dialog, but the back key does, so the user leaves through
        // the button or back.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rc_conditioner_dialog, null);
        tvTitle = view.findViewById(R.id.rc_alert_dialog_title);
        tvContent = view.findViewById(R.id.rc_alert_dialog_content);
        Button bt = view.findViewById(R.id.rc_bt_know);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setContent(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }
}

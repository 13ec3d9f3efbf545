/*
 * A centered dialog with a transparent window background that shows a title and a content text and
 * has no buttons. It ignores outside taps and closes through the back key unless
 * setCanClickBackPressed(false) was called; otherwise only code can dismiss it. The text setters
 * skip empty input and keep the current text.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.library.R;

public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        init();
    }

    public TipsDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private Context mContext;
    private View mConfirmView;
    private TextView mTitleTv;
    private TextView mContentTv;
    /**
     * The default of true lets back close the dialog as usual.
     */
    private boolean hasCanClickBackPressed = true;

    private void init() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);


        mConfirmView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ds_tips, null);
        mTitleTv = mConfirmView.findViewById(R.id.view_ds_tips_dialog_title_tv);
        mContentTv = mConfirmView.findViewById(R.id.view_ds_tips_dialog_content_tv);

        setContentView(mConfirmView);
    }

    public void setTipsDialogTitle(String title) {
        // Null or empty input keeps the text the layout already shows.
        if (!StringUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTipsDialogContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            mContentTv.setText(content);
        }
    }

    public void setCanClickBackPressed(boolean hasCanClick) {
        hasCanClickBackPressed = hasCanClick;
    }

    @Override
    public void onBackPressed() {
        // When false, the press is swallowed and the dialog stays open.
        if (hasCanClickBackPressed) {
            super.onBackPressed();
        }
    }
}

/*
 * A centered dialog with a transparent window background that shows an optional title, a tip text
 * and one confirm button. The constructor sets up the window, inflates the layout, caches its
 * views and wires the button. Tapping confirm calls the listener's dialogConfirm and then
 * dismisses the dialog. A back press only calls dialogDismiss and leaves closing the dialog to the
 * listener. The listener is read at event time, so it can be set any time after construction.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.library.R;

public class SingleDialog extends Dialog {

    private Context mContext;
    private View mConfirmView;

    private LinearLayout rootView;
    private TextView viewSingleTipTv;
    private TextView viewSingleTitleTv;
    private Button viewSingleConfirmBtn;


    public SingleDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public SingleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // A colour of 0 is fully transparent, so only the inflated layout's own background is
            // drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Outside taps are ignored; back presses are handled by onBackPressed below rather than by
        // normal cancelling.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        mConfirmView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ds_single, null);
        setContentView(mConfirmView);

        rootView = (LinearLayout) mConfirmView.findViewById(R.id.view_ds_single_dialog_root_ll);
        viewSingleTipTv = (TextView) mConfirmView.findViewById(R.id.view_ds_tips_tv);
        viewSingleTitleTv = (TextView) mConfirmView.findViewById(R.id.view_ds_title_tv);
        viewSingleConfirmBtn = (Button) mConfirmView.findViewById(R.id.view_ds_confirm_btn);

        viewSingleConfirmBtn.setOnClickListener((view) -> {
            if (mOnSingleDialogListener != null) {
                mOnSingleDialogListener.dialogConfirm(this);
            }
            // Dismisses after the callback whether or not a listener is set.
            dismiss();
        });
    }

    /**
     * Does not call super, so back never closes the dialog by itself; with no listener a back
     * press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mOnSingleDialogListener != null) {
            mOnSingleDialogListener.dialogDismiss(this);
        }
    }

    public void setViewGroupSize(int width, int height) {
        // The cast requires the root view's parent to give it LinearLayout.LayoutParams; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rootView.setLayoutParams(layoutParams);
    }

    public void setSingleTips(String content) {
        viewSingleTipTv.setText(content);
    }

    /**
     * An empty title with content only sets the tip text. Both present shows the title and gives
     * the tip 26/10/26/20 dp margins. Empty content changes nothing.
     */
    public void setSingleTitleAndTips(String title, String content) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            setSingleTips(content);
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            viewSingleTitleTv.setText(title);
            viewSingleTipTv.setText(content);
            viewSingleTitleTv.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams tips_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tips_layoutParams.setMargins(SizeUtils.dp2px(26), SizeUtils.dp2px(10), SizeUtils.dp2px(26), SizeUtils.dp2px(20));
            viewSingleTipTv.setLayoutParams(tips_layoutParams);
        }
    }

    public void setOnSingleDialogListener(OnSingleDialogListener singleDialogListener) {
        mOnSingleDialogListener = singleDialogListener;
    }

    /**
     * Null until set; every use checks for null first.
     */
    private OnSingleDialogListener mOnSingleDialogListener;

    public interface OnSingleDialogListener {
        void dialogConfirm(DialogInterface dialog);

        void dialogDismiss(DialogInterface dialog);
    }
}

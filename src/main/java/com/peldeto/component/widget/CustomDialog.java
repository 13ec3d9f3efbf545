/*
 * Builds its whole view in the constructor, so the getters return ready widgets that callers fill
 * before show(). Once a listener is set, pressing confirm leaves the dialog open until the
 * listener dismisses it. Cancel and back share one path that dismisses first and only then calls
 * dialogDismiss. A dismiss from other code reaches no listener.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.library.R;

/**
 * Centred dialog with an optional image, a message and confirm / cancel buttons. Confirm is
 * reported to OnCustomDialogListener, which dismisses the dialog itself; cancel and back press
 * dismiss it and are then reported.
 */
public class CustomDialog extends Dialog {

    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    /**
     * May stay null; confirm then just dismisses, and cancel reports to nobody.
     */
    private OnCustomDialogListener mOnCustomDialogListener;

    public CustomDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // A transparent window background, so only the inflated layout's own shape shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Touches outside never close the dialog, while back still does through onBackPressed.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ds_custom, null);
        setContentView(view);

        mImageView = (ImageView) view.findViewById(R.id.view_ds_custom_dialog_iv);
        mTextView = (TextView) view.findViewById(R.id.view_ds_custom_dialog_tv);
        mConfirmButton = (Button) view.findViewById(R.id.view_ds_custom_dialog_confirm_btn);
        mCancelButton = (Button) view.findViewById(R.id.view_ds_custom_dialog_cancel_btn);

        mConfirmButton.setOnClickListener((v) -> {
            if (mOnCustomDialogListener != null) {
                mOnCustomDialogListener.dialogConfirm(this);
            } else {
                dismiss();
            }
        });
        mCancelButton.setOnClickListener((v) -> cancelled());
    }

    @Override
    public void onBackPressed() {
        // Overridden so that back is reported to the listener as dialogDismiss instead of running
        // the plain dialog cancel.
        cancelled();
    }

    private void cancelled() {
        // Dismissed before the listener runs, so the dialog is already closed when dialogDismiss
        // is called.
        dismiss();
        if (mOnCustomDialogListener != null) {
            mOnCustomDialogListener.dialogDismiss(this);
        }
    }

    public TextView getTextView() {
        return mTextView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public Button getConfirmButton() {
        return mConfirmButton;
    }

    public Button getCancelButton() {
        return mCancelButton;
    }

    public void setImageViewSize(int width, int height) {
        // Changes the existing layout params from the inflated layout and applies them again;
        // sizes are in pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mImageView.setLayoutParams(layoutParams);
    }

    public void setOnCustomDialogListener(OnCustomDialogListener listener) {
        mOnCustomDialogListener = listener;
    }

    public interface OnCustomDialogListener {
        void dialogConfirm(DialogInterface dialog);

        void dialogDismiss(DialogInterface dialog);
    }
}

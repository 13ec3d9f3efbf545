/*
 * Centred, non-cancellable dialog that shows a keyword passed to its constructor and closes
 * through its close button. init runs from onCreate, so the layout is built on the first show.
 * Every dismissal is reported to an optional OnGetCodeListener.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldeto.library.R;

/**
 * 获取激活码弹窗
 *
 */

public class GetActiveCodeDialog extends Dialog {

    private Context mContext;
    private String mKeyWord;
    private OnGetCodeListener mGetCodeListener;

    public GetActiveCodeDialog(Context context, String keyWord) {
        // The keyword constructor fixes the CustomDialog style; the theme-only constructor leaves
        // mKeyWord null.
        this(context, R.style.CustomDialog);
        this.mKeyWord = keyWord;
    }

    public GetActiveCodeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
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
        }
        // Back presses and taps outside are both disabled, so btnCancel is the dialog's own way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = getView(R.layout.dialog_map_update_code);
        TextView tvSend = view.findViewById(R.id.tv_send_poi);
        Button btnCancel = view.findViewById(R.id.btn_close);
        tvSend.setText(mKeyWord);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires for any dismiss, including one called from outside the dialog, and reads the
        // listener at that moment.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mGetCodeListener != null) {
                    mGetCodeListener.dialogDismiss();
                }
            }
        });
    }

    /**
     * 加载布局并设为弹窗内容
     */
    private View getView(int res) {
        // Inflated with a null parent, so root layout params in the XML are not applied;
        // setContentView then makes this view the window content.
        View view = LayoutInflater.from(mContext).inflate(res, null);
        setContentView(view);
        return view;
    }


    public void setGetCodeListener(OnGetCodeListener getCodeListener) {
        this.mGetCodeListener = getCodeListener;
    }

    public interface OnGetCodeListener {
        void dialogDismiss();
    }
}

/*
 * Runs a three-step send flow in one centred, non-cancellable dialog by swapping its content view.
 * The steps are a confirm screen with the keyword, a waiting screen with an animated image, and a
 * result screen. Confirming asks the listener to send through sendPoiToServer. The caller then
 * reports back through sendResult, which fills in the result screen. A dismissal at any step is
 * reported through dialogDismiss.
 */
package com.peldeto.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.library.R;

/**
 * 地图，发送POI弹窗
 */

public class MapSendPoiDialog extends Dialog {
    private Context mContext;
    private String mKeyWord;
    private OnToSendListener mSendListener;

    public MapSendPoiDialog(Context context, String keyWord) {
        this(context, R.style.CustomDialog);
        this.mKeyWord = keyWord;
    }

    public MapSendPoiDialog(Context context, int theme) {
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
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = getView(R.layout.dialog_confirm_send);
        TextView tvSend = view.findViewById(R.id.tv_send_poi);
        Button btnCancel = view.findViewById(R.id.btn_no);
        Button btnSend = view.findViewById(R.id.btn_yes);
        // confirm_send_poi is used as a format string with the keyword as its argument, and the
        // result is parsed as HTML, so markup in the resource text is rendered.
        String str = String.format(mContext.getResources().getString(R.string.confirm_send_poi), mKeyWord);
        Spanned sp = Html.fromHtml(str);
        tvSend.setText(sp);
        btnSend.setOnClickListener(onConfirmListener);
        btnCancel.setOnClickListener(onConfirmListener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mSendListener) {
                    mSendListener.dialogDismiss();
                }
            }
        });
    }

    /**
     * Shared by the yes and no buttons and told apart by view id; it is assigned at construction,
     * before onCreate, so init can attach it.
     */
    private View.OnClickListener onConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_yes) {
                // A tap that NoDoubleClickUtil flags as a fast repeat returns here, before the
                // layout swap and the send request.
                if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                // The waiting screen is shown before sendPoiToServer is called, so a result that
                // arrives synchronously still finds the dialog showing and replaces this screen.
                View view = getView(R.layout.dialog_sending);
                Button btnClose = view.findViewById(R.id.btn_close);
                ImageView ivLoading = view.findViewById(R.id.iv_loading);
                ImageLoader.getInstanse().displayGif(mContext, R.drawable.upload_waiting, ivLoading);
                setContentView(view);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                if (null != mSendListener) {
                    mSendListener.sendPoiToServer();
                }
            } else {
                dismiss();
            }
        }
    };

    /**
     * Boolean is three-state here: null means timeout, false means failure and true means success.
     * A result that arrives after dismissal is dropped by the isShowing check.
     */
    public void sendResult(Boolean isSuccess) {
        if (!isShowing()) {
            return;
        }
        View view = getView(R.layout.dialog_finish_send);
        setContentView(view);
        TextView tvSendResult = view.findViewById(R.id.tv_send_poi);
        Button btnClose = view.findViewById(R.id.btn_close);
        if (isSuccess == null) {
            tvSendResult.setText(R.string.send_poi_out_time);
        } else if (!isSuccess) {
            tvSendResult.setText(R.string.send_poi_fail);
        } else {
            tvSendResult.setText(R.string.send_poi_success);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 加载布局并设为弹窗内容
     */
    private View getView(int res) {
        View view = LayoutInflater.from(mContext).inflate(res, null);
        setContentView(view);
        return view;
    }


    /**
     * Should be set before the user confirms; with no listener, confirming shows the waiting
     * screen but nothing is sent.
     */
    public void setSendListener(OnToSendListener sendListener) {
        this.mSendListener = sendListener;
    }

    public interface OnToSendListener {
        void sendPoiToServer();

        void dialogDismiss();
    }
}

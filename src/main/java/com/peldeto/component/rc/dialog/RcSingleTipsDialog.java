/*
 * Single-message tip dialog whose title and text are chosen by a type code. onCreate builds a
 * centred view on a transparent window, with a title, a content text and a close image.
 * switchShowAbout then loads the string resources for one of five types into those views. The
 * views exist only after onCreate, so switchShowAbout and the setters need the dialog created
 * first, for example by calling show before them.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.library.R;

public class RcSingleTipsDialog extends Dialog {
    /**
     * These are the type codes accepted by switchShowAbout. Fuel, hybrid and electric share the
     * rc_about_title heading and differ only in body text.
     */
    public static final int RC_TIPS_TYPE_FUEL = 0;//油车 主页远控介绍弹窗
    public static final int RC_TIPS_TYPE_HYBRID = 1;//混动 主页远控介绍弹窗
    public static final int RC_TIPS_TYPE_AIR = 2;//空调设置增加按钮介绍
    public static final int RC_TIPS_TYPE_CHARGING = 3;//充电设置弹框介绍
    public static final int RC_TIPS_TYPE_ELECTRIC = 4;//电车主页远控介绍弹窗
    private TextView rcAboutTitleTv;
    private TextView rcAboutContentTv;
    private ImageView rcAboutSureBtn;

    public RcSingleTipsDialog(Context context) {
        super(context);
    }

    public RcSingleTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        // Unlike RcAlertDialog, this dialog also closes on a tap outside it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rc_single_tips_dialog, null);
        rcAboutTitleTv = view.findViewById(R.id.rc_about_title_tv);
        rcAboutContentTv = view.findViewById(R.id.rc_about_content_tv);
        rcAboutSureBtn = view.findViewById(R.id.rc_about_sure_btn);
        rcAboutSureBtn.setOnClickListener(v -> {
            // The isShowing check skips dismiss when the dialog is already hidden.
            if (this.isShowing()) {
                dismiss();
            }
        });

        setContentView(view);
    }

    public void setSingleTitle(String title) {
        rcAboutTitleTv.setText(title);
    }

    public void setSingleContent(String content) {
        rcAboutContentTv.setText(content);
    }

    /**
     * Each helper reads both strings through the dialog's context resources, so the text follows
     * that context's configuration.
     */
    private void showRcAboutFuel() {
        setSingleContent(getContext().getResources().getString(R.string.rc_single_tips_fuel));
        setSingleTitle(getContext().getResources().getString(R.string.rc_about_title));
    }

    private void showRcAboutHybrid() {
        setSingleContent(getContext().getResources().getString(R.string.rc_single_tips_hybrid));
        setSingleTitle(getContext().getResources().getString(R.string.rc_about_title));
    }

    private void showRcAboutAir() {
        setSingleContent(getContext().getResources().getString(R.string.rc_airconditioner_alert_content));
        setSingleTitle(getContext().getResources().getString(R.string.rc_airconditioner_alert_title));
    }

    private void showRcAboutCharging() {
        setSingleContent(getContext().getResources().getString(R.string.rc_charging_alert_content));
        setSingleTitle(getContext().getResources().getString(R.string.rc_charging_alert_title));
    }

    private void showRcAboutElectric() {
        setSingleContent(getContext().getResources().getString(R.string.rc_single_tips_electric));
        setSingleTitle(getContext().getResources().getString(R.string.rc_about_title));
    }

    /**
     * An unknown code such as 5 or -1 matches no branch and leaves whatever text the views already
     * hold.
     */
    public void switchShowAbout(int switchType) {
        // Example: RC_TIPS_TYPE_AIR (2) loads rc_airconditioner_alert_title and
        // rc_airconditioner_alert_content.
        if (switchType == RC_TIPS_TYPE_FUEL) {
            showRcAboutFuel();
        } else if (switchType == RC_TIPS_TYPE_HYBRID) {
            showRcAboutHybrid();
        } else if (switchType == RC_TIPS_TYPE_AIR) {
            showRcAboutAir();
        } else if (switchType == RC_TIPS_TYPE_CHARGING) {
            showRcAboutCharging();
        } else if (switchType == RC_TIPS_TYPE_ELECTRIC) {
            showRcAboutElectric();
        }

    }
}

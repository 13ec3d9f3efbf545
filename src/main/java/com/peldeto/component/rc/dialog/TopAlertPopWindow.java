/*
 * Shows a banner alert with an icon and a title just below an anchor view. showPopWindow posts the
 * work of creating and showing the window to the anchor's queue. When it is called on the main
 * thread, content set right after it is therefore in place before the window appears. The
 * setAlertContentAndDismiss variants fill the icon and text and schedule dismissal after
 * ALERT_TIME milliseconds, while setAlertContent leaves closing to the caller. The inner window is
 * created lazily, reused while it exists, and dropped on dismissal.
 */
package com.peldeto.component.rc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.library.R;

public class TopAlertPopWindow extends PopupWindow {
    private Context mContext;
    View view;
    ImageView rcIvAlert;
    TextView rcTvAlertTitle;


    private PopupWindow popupWindow;

    /**
     * Delay before automatic dismissal, in milliseconds (5000 = 5 s); it is static and public, so
     * a change affects every instance's later-scheduled dismissals.
     */
    public static long ALERT_TIME = 5000;

    public TopAlertPopWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.rc_layout_top_alert,null);
        rcIvAlert = view.findViewById(R.id.rc_iv_alert);
        rcTvAlertTitle = view.findViewById(R.id.rc_tv_alert_title);

    }


    public void showPopWindow(final View viewParent ) {

        // Deferring the show to the anchor's queue lets the anchor finish being laid out before it
        // is used as the drop-down anchor.
        viewParent.post(new Runnable() {
            @Override
            public void run() {
                // An existing window is reused; only dismissPopupWindow clears it, so each show
                // after a dismissal creates a new one.
                if (popupWindow == null){
                    popupWindow =new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                //实例化一个ColorDrawable颜色为半透明
                popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,R.color.transparent_black)));
                // getDimension already returns pixels.
                popupWindow.showAsDropDown(viewParent, 0,
                        (int) mContext.getResources().getDimension(R.dimen.dp_44), Gravity.CENTER);
                //设置popWindow的显示和消失动画
                popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(false);
                popupWindow.update();
            }
        });
    }

    /**
     * Does nothing if no window exists or it is hidden; otherwise it closes the window and clears
     * it, so isShowing then returns false.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean isShowing() {

        return popupWindow != null && popupWindow.isShowing();
    }


    public void setAlertContentAndDismiss(int id,int res){
        rcIvAlert.setImageResource(res);
        rcTvAlertTitle.setText(id);

        // The delayed dismissal is posted on the content view and fires ALERT_TIME ms later, for
        // example 5000 ms after the text is set.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopupWindow();
            }
        },ALERT_TIME);

    }

    public void setAlertContentAndDismiss(String content,int res){
        rcIvAlert.setImageResource(res);
        rcTvAlertTitle.setText(content);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopupWindow();
            }
        },ALERT_TIME);

    }


    /**
     * Sets the same icon and title but schedules no dismissal; the alert stays until
     * dismissPopupWindow is called.
     */
    public void setAlertContent(int id, int res) {
        rcIvAlert.setImageResource(res);
        rcTvAlertTitle.setText(id);
    }
}

/*
 * Shows a top banner with a title, a spinning progress image and a seconds countdown while a
 * remote command runs. It wraps a PopupWindow instead of extending one. Callers use setTitle,
 * which also starts the countdown, then showPopWindow. dismissPopupWindow stops the animation,
 * closes the window and cancels the timer. The countdown lasts TMEER_END milliseconds and ticks
 * every TMEER_INTERVAL milliseconds, writing the remaining seconds into the timer text.
 */
package com.peldeto.component.rc.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.library.R;

public class TopProgressPopWindow {
    /**
     * Total countdown length in milliseconds: 120000 ms is 120 s, matching the starting value of
     * totalTime.
     */
    public static long TMEER_END = 120000;
    public static long TMEER_INTERVAL = 1000;
    /**
     * Seconds shown by the next tick; startTimer resets it to 120 and each tick decrements it.
     */
    public int totalTime = 120;


    private Context mContext;
    View view;
    View ivProgress;
    ImageView rcIvAlert;
    TextView rcTvAlertTitle;
    TextView rcTvTimer;

    private PopupWindow popupWindow;
    CountDownTimer countDownTimer;


    public TopProgressPopWindow(Context context) {
        mContext = context;
        initView();

    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.rc_layout_rc_top_progress, null);
        rcIvAlert = view.findViewById(R.id.rc_iv_alert);
        rcTvAlertTitle = view.findViewById(R.id.rc_tv_alert_title);
        ivProgress = view.findViewById(R.id.rc_progress_bg);
        rcTvTimer = view.findViewById(R.id.rc_tv_timer);
    }


    /**
     * The window runs without animation until setAnimationStyle below, and the progress image
     * starts spinning only after the window is shown.
     */
    public void showPopWindow(final View viewParent) {

                if (popupWindow == null) {
                    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                //实例化一个ColorDrawable颜色为半透明
                popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent_black)));
                //设置popWindow的显示和消失动画
                popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(false);
                // Consumes ACTION_OUTSIDE events by returning true; every other event returns
                // false and is handled normally by the window.
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });
                // Shows the banner directly below the anchor view, aligned top-left with zero
                // offsets.
                popupWindow.showAsDropDown(viewParent, 0, 0, Gravity.TOP | Gravity.LEFT);
                popupWindow.update();
                // Started after the show; dismissPopupWindow clears it before closing the window.
                ivProgress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rc_progress_anim));

    }

    public boolean isShowing() {

        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            ivProgress.clearAnimation();
            popupWindow.dismiss();
            // countDownTimer is assigned only in startTimer, so setTitle or startTimer must have
            // run before a shown window is dismissed.
            countDownTimer.cancel();
            popupWindow = null;
        }
    }


    public void setTitle(int id) {
        rcTvAlertTitle.setText(id);
        startTimer();
    }

    public void startTimer() {
        // Resetting here makes every start count down from 120 again.
        totalTime = 120;
         countDownTimer = new CountDownTimer(TMEER_END, TMEER_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Post-decrement shows the value and then lowers it: the first tick writes
                // "(120s)" and leaves 119, and the next writes "(119s)".
                rcTvTimer.setText("(" + (totalTime--) + "s)");
            }

            // Nothing happens when the countdown ends; the text keeps its last value and the
            // window stays up until dismissed.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }


}

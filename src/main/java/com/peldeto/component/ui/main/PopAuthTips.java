/*
 * Shows a screen-wide popup whose height is the screen height minus a bottom area, and reports
 * taps on its "goto" view to a PopAuthInterface listener. The constructor builds the PopupWindow
 * first and then inflates the content, because the content root is sized from the window's width
 * and height. show fades the root view in, while dismiss starts a fade-out and removes the window
 * once the fade's duration has passed.
 */
package com.peldeto.component.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.peldeto.library.R;

import java.lang.reflect.Field;

public class PopAuthTips {
    private final static String TAG = "PopAuthTips";

    private PopupWindow popupWindow;
    private FrameLayout flRoot;
    private FrameLayout flContent;
    private PopAuthInterface mPopAuthInterface = null;
    /**
     * Used both as the fade length and as the delay before dismiss removes the window, in
     * milliseconds.
     */
    private final static int DURATION = 300;
    private Activity activity = null;

    public PopAuthTips(Activity context, int screenHeight, int bottomAreaHeight) {
        activity = context;
        // Must stay after createPopupWindow, since initView reads popupWindow's width and height.
        createPopupWindow(context, screenHeight, bottomAreaHeight);
        initView(context);
    }

    public void setPopAuthInterface(PopAuthInterface listener) {
        mPopAuthInterface = listener;
    }

    private void createPopupWindow(Context context, int screenHeight, int bottomAreaHeight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(dm.widthPixels);
        // For example, a screenHeight of 2000 and a bottomAreaHeight of 200 give a 1800 px tall
        // window.
        popupWindow.setHeight(screenHeight - bottomAreaHeight);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_ds_pop_auth_tips, null);
        flRoot = view.findViewById(R.id.fl_root);
        flContent = view.findViewById(R.id.fl_content);

        // If no listener has been set, a tap does nothing, and a tap never closes the popup.
        view.findViewById(R.id.iv_goto).setOnClickListener(v -> {
            if (mPopAuthInterface != null)
                mPopAuthInterface.onAuth();
        });

        // The view is inflated without a parent, so the root may have no layout params; either way
        // the root ends up the same size as the window.
        ViewGroup.LayoutParams lp = flRoot.getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(popupWindow.getWidth(), popupWindow.getHeight());
        } else {
            lp.height = popupWindow.getHeight();
            lp.width = popupWindow.getWidth();
        }
        flRoot.setLayoutParams(lp);

        popupWindow.setContentView(view);
    }

    private void showOrDismissAnim(boolean isShow) {
        if (flRoot != null) {
            flRoot.startAnimation(getAnimation(isShow));
        }
    }

    public void show(View view) {
        // The isShowing check stops repeated calls from adding the window again or replaying the
        // fade-in.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            showOrDismissAnim(true);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.getContentView() != null) {

            // The window is removed DURATION ms later so that the fade-out started just below can
            // finish first.
            popupWindow.getContentView().postDelayed(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }, DURATION);
            showOrDismissAnim(false);
        }
    }

    /**
     * Removes the window at once, with no fade.
     */
    public void dismissIgnoreAnim() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void fitPopupWindowOverStatusBar(PopupWindow mPopupWindow, boolean needFullScreen) {
        try {
            // Sets PopupWindow's private mLayoutInScreen field through reflection; any failure is
            // only logged and the window keeps its current setting.
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(needFullScreen);
            mLayoutInScreen.set(mPopupWindow, needFullScreen);
        } catch (Exception e) {
            Log.i(TAG, "fitPopupWindowOverStatusBar fail.", e);
        }
    }
    /**
     * Puts the activity window's alpha back to 1, reversing lightoff.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    private void lightoff() {
        //背景亮度的设置，从1f到0.1f
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.1f;
        activity.getWindow().setAttributes(lp);
    }

    private Animation getAnimation(boolean isIn) {
        Animation animation = null;
        if (isIn) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }

        animation.setDuration(DURATION);
        // The fade-out keeps its end state, so the root stays invisible during the short gap
        // before the delayed dismiss runs.
        animation.setFillAfter(!isIn);
        return animation;
    }

    /**
     * Callback for taps on the popup's "goto" view.
     */
    public interface PopAuthInterface {
        void onAuth();
    }
}

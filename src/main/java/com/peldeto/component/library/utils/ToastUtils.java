/*
 * Shows short toasts through one reused Toast, styled by static settings. setGravity, setView and
 * setBgColor store values that show reads: gravity and background colour stay for every later
 * toast, while a custom view is cleared after one use. showShort runs show at once; showShortSafe
 * posts it to the main looper.
 */
package com.peldeto.component.library.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Toast helper. The gravity, custom view and background colour set before a show apply to it;
 * the custom view is used once and then dropped.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    /**
     * -1 means no gravity was set, so show keeps the Toast's own placement.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static View customView;
    private static boolean hasBgColor;
    private static int bgColor;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void setView(View view) {
        customView = view;
    }

    public static void setBgColor(int color) {
        bgColor = color;
        hasBgColor = true;
    }

    /**
     * Shows at once; must be called on the main thread.
     */
    public static void showShort(CharSequence text) {
        show(text);
    }

    /**
     * Shows from any thread, through the main looper.
     */
    public static void showShortSafe(final CharSequence text) {
        // Captured now and put back inside run, so the toast uses the view set when showShortSafe
        // was called even if another show cleared customView meanwhile.
        final View view = customView;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                customView = view;
                show(text);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static void show(CharSequence text) {
        if (sToast != null) {
            // Cancelling the previous toast lets the new one replace it at once instead of queuing
            // behind it.
            sToast.cancel();
        }
        if (customView != null) {
            sToast = new Toast(Utils.getContext());
            sToast.setView(customView);
            sToast.setDuration(Toast.LENGTH_SHORT);
            // setText is tried only when the custom view holds an android.R.id.message view, the
            // one Toast.setText writes to.
            if (text != null && customView.findViewById(android.R.id.message) != null) {
                sToast.setText(text);
            }
            customView = null;
        } else {
            sToast = Toast.makeText(Utils.getContext(), text == null ? "null" : text, Toast.LENGTH_SHORT);
        }
        View view = sToast.getView();
        if (view != null && hasBgColor) {
            Drawable background = view.getBackground();
            if (background != null) {
                // SRC_IN tints the existing background so its shape stays and only the colour
                // changes; a view without one gets a flat colour.
                background.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
            } else {
                view.setBackgroundColor(bgColor);
            }
        }
        if (gravity != -1) {
            sToast.setGravity(gravity, xOffset, yOffset);
        }
        sToast.show();
    }
}

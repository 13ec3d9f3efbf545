/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager of the view's
 * context; either call does nothing when that service is unavailable.
 */
package com.peldeto.component.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // The view is made focusable and given focus before the request, so the keyboard opens for
        // this view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Flags 0 sets no hide restriction, so a keyboard opened with SHOW_FORCED is closed too.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

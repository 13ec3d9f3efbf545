package com.peldeto.component.library.utils;

/**
 * Unit conversions with the display density of the application.
 */
public final class SizeUtils {

    private SizeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return the dp value in pixels, rounded
     */
    public static int dp2px(float dpValue) {
        final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for non-negative values: 10 dp at density
        // 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

package com.peldeto.component.library.utils;

/**
 * Filters a second click on the same view that comes within {@link #MIN_CLICK_INTERVAL} ms.
 */
public final class NoDoubleClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Static, so one click history is shared by every screen.
     */
    private static long lastClickTime;
    private static int lastViewId;

    private NoDoubleClickUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return true when the same view was clicked less than the interval ago
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        // Example with the 500 ms interval: view A at 0 ms, then A at 300 ms gives true. A at 900
        // ms gives false. A click on view B at any time gives false.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        // The time is updated even for a filtered click, so taps every 400 ms stay filtered.
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}

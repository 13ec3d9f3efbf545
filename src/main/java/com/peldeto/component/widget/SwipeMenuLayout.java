package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The geofence list's name for {@link SlideLRLayout}: child 0 the content, child 1 the menu
 * revealed by sliding left; {@link #setSwipeEnable(boolean)} locks it closed.
 */
public class SwipeMenuLayout extends SlideLRLayout {
    /**
     * Only the XML constructor exists, so it can be inflated but not built from code.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

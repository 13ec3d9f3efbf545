package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trip list's name for {@link SlideLRLayout}.
 */
public class TrackSlideLRLayout extends SlideLRLayout {
    /**
     * Only the XML constructor exists; there is no single-argument one.
     */
    public TrackSlideLRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

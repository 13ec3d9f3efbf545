package com.peldeto.component.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart that the data is drawn in, inside the room left for axis labels and offsets.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    /**
     * Changes the rectangle in place. getContentRect hands out that same object, so holders see
     * later changes.
     */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}

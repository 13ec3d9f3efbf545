package com.peldeto.component.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One point of a data set; the icon, if any, is drawn centred on the point.
 */
public class Entry {
    private float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A null icon is the same as using the two-argument constructor.
     */
    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }
}

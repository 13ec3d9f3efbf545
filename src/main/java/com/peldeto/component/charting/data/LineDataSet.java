package com.peldeto.component.charting.data;

import java.util.List;

/**
 * Entries drawn as one line, joined by horizontal bezier curves.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.HORIZONTAL_BEZIER;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    /**
     * In dp.
     */
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Kept for the cubic mode; the horizontal bezier does not use it.
     */
    public void setCubicIntensity(float intensity) {
        // Clamped to 0.05..1, e.g. 1.5 is stored as 1 and 0 as 0.05.
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}

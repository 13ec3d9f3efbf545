package com.peldeto.component.charting.data;

import java.util.List;

/**
 * Entries drawn as bars, with an outline of the given width.
 */
public class BarDataSet extends DataSet<BarEntry> {
    /**
     * In dp; 0 draws no outline.
     */
    private float mBarBorderWidth = 0f;

    /**
     * A null entry list becomes an empty one in DataSet.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }
}

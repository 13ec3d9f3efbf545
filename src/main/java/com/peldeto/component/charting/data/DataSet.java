/*
 * Keeps a data set's entries, label, colour palette and value-drawing flag. A colour is picked per
 * entry index from the palette, cycling when there are fewer colours than entries.
 */
package com.peldeto.component.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries drawn in the given colours.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    protected String mLabel;
    protected int[] mColors = new int[]{Color.rgb(140, 234, 255)};
    protected boolean mDrawValues = true;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
    }

    public void setColors(int[] colors) {
        // Null or empty arrays are ignored, so the palette keeps at least one colour, which the
        // modulo in getColor relies on.
        if (colors != null && colors.length > 0) {
            mColors = colors;
        }
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public int getColor(int index) {
        // With three colours, index 4 maps to 4 % 3 = 1.
        return mColors[index % mColors.length];
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}

/*
 * Holds one data set and works out the chart's ranges from it by scanning every entry on each
 * call. Nothing is cached, so each min or max query walks the whole entry list and always reflects
 * entries added later or removed by clearValues.
 */
package com.peldeto.component.charting.data;

/**
 * The data of a chart: one data set, and the range of its entries.
 */
public abstract class ChartData<S extends DataSet<? extends Entry>> {
    protected final S mDataSet;

    public ChartData(S dataSet) {
        mDataSet = dataSet;
    }

    public S getDataSet() {
        return mDataSet;
    }

    public void setDrawValues(boolean enabled) {
        mDataSet.setDrawValues(enabled);
    }

    public int getEntryCount() {
        return mDataSet.getEntries().size();
    }

    /**
     * On an empty set the loop never runs and -Float.MAX_VALUE is returned. The min methods return
     * Float.MAX_VALUE in that case, so min then exceeds max.
     */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mDataSet.getEntries()) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mDataSet.getEntries()) {
            min = Math.min(min, e.getY());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mDataSet.getEntries()) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mDataSet.getEntries()) {
            min = Math.min(min, e.getX());
        }
        return min;
    }

    /**
     * Removes every entry; the data set stays.
     */
    public void clearValues() {
        mDataSet.getEntries().clear();
    }
}

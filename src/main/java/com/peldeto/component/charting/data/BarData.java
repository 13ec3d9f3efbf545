package com.peldeto.component.charting.data;

/**
 * The data of a BarChart; each bar is barWidth wide in x units.
 */
public class BarData extends ChartData<BarDataSet> {
    /**
     * With bars one x unit apart, the default 0.85 leaves 0.15 units free between them.
     */
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}

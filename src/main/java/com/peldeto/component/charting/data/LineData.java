package com.peldeto.component.charting.data;

/**
 * The data of a LineChart.
 */
public class LineData extends ChartData<LineDataSet> {

    /**
     * Holds exactly one line data set.
     */
    public LineData(LineDataSet dataSet) {
        super(dataSet);
    }
}

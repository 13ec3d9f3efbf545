package com.peldeto.component.charting.formatter;

/**
 * Turns the value at an axis label into the text drawn there.
 */
public interface IAxisValueFormatter {
    /**
     * Gets the axis value at a label and returns the label text.
     */
    String getFormattedValue(float value);
}

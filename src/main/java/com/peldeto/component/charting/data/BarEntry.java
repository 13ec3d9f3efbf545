package com.peldeto.component.charting.data;

/**
 * One bar: its position x and height y.
 */
public class BarEntry extends Entry {

    /**
     * This has no icon, so getIcon returns null.
     */
    public BarEntry(float x, float y) {
        super(x, y);
    }
}

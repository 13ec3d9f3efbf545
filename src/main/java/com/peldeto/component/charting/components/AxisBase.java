package com.peldeto.component.charting.components;

import android.graphics.Color;

import com.peldeto.component.charting.formatter.IAxisValueFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Settings shared by the X and Y axes, and the label values they give for a range.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawLabels = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected float mAxisLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected int mGridColor = Color.GRAY;
    protected int mTextColor = Color.BLACK;
    /**
     * In dp, as set by callers.
     */
    protected float mTextSize = 10f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected IAxisValueFormatter mValueFormatter;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * With force, exactly count labels are spread evenly from the axis minimum to its maximum;
     * without it, about count labels fall on round values.
     */
    public void setLabelCount(int count, boolean force) {
        // Counts below 1 are raised to 1.
        mLabelCount = Math.max(1, count);
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * The values the labels (and grid lines) of this axis stand at, for the range min..max.
     */
    public float[] computeLabelValues(float min, float max) {
        float range = max - min;
        // Forced labels, or an empty, negative, infinite or NaN range, give evenly spaced values
        // starting at min. Example: 0..10 with 6 labels gives 0, 2, 4, 6, 8, 10; with range 0,
        // every value equals min.
        if (mForceLabels || range <= 0 || Float.isInfinite(range) || Float.isNaN(range)) {
            // Caps the array at 1000 whatever count was set.
            int count = Math.min(mLabelCount, 1000);
            float[] values = new float[count];
            float step = count > 1 ? range / (count - 1) : 0f;
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        // The range here is positive and finite and the count is at least 1, so niceStep gets a
        // positive value. Example: 0..97 with 6 labels gives rough 16.17 and step 20.
        double step = niceStep(range / Math.min(mLabelCount, 1000));
        // The smallest multiple of step not below min, so labels fall on round values and may
        // number fewer than the count set. Example: 0..97 gives 0, 20, 40, 60, 80.
        double first = Math.ceil(min / step) * step;
        int count = 0;
        // The tiny tolerance keeps a label exactly at max despite rounding in the repeated
        // addition.
        for (double v = first; v <= max + step * 1e-6; v += step) {
            count++;
        }
        float[] values = new float[count];
        // Each value is computed as first + step * i rather than accumulated, so errors do not
        // build up.
        for (int i = 0; i < count; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }

    /**
     * The text of the label at value; step is the distance between labels.
     */
    public String getFormattedLabel(float value, float step) {
        // A formatter replaces the built-in formatting, and step is then ignored.
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value);
        }
        int digits = 0;
        if (step > 0 && step < 1) {
            // Decimals needed to show the step. Example: 0.1 gives 1; 0.02 gives ceil(1.70) = 2.
            digits = (int) Math.ceil(-Math.log10(step));
        }
        // A step such as 2.5 or 0.25 needs one decimal more to be shown exactly.
        if (step > 0 && !Float.isInfinite(step)
                && new BigDecimal(Float.toString(step)).stripTrailingZeros().scale() == digits + 1) {
            // Example: 2.5 goes from 0 to 1 digit, and 0.25 from 1 to 2.
            digits++;
        }
        StringBuilder pattern = new StringBuilder("###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        // Grouping and decimal signs follow the default locale. Example: 12345.5 with one digit
        // gives "12,345.5".
        return new DecimalFormat(pattern.toString()).format(value);
    }

    /**
     * A round step (1, 2 or 5 times a power of ten) at least as large as rough.
     */
    private static double niceStep(double rough) {
        // Example: rough 16.17 gives magnitude 10 and fraction 1.617, rounded up to 2, so the step
        // is 20.
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / magnitude;
        double nice;
        if (fraction <= 1) {
            nice = 1;
        } else if (fraction <= 2) {
            nice = 2;
        } else if (fraction <= 5) {
            nice = 5;
        } else {
            // A fraction above 5 moves up to the next power of ten. Example: 7 becomes 10.
            nice = 10;
        }
        return nice * magnitude;
    }
}

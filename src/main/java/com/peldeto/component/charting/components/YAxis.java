package com.peldeto.component.charting.components;

/**
 * A vertical axis. Its range is the data's range widened by spaceTop / spaceBottom percent of it,
 * unless a maximum or minimum is set.
 */
public class YAxis extends AxisBase {
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private Float mAxisMaximum;
    private Float mAxisMinimum;

    /**
     * Percent of the data's range left free above the highest value.
     */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /**
     * The axis range {min, max} for data spanning dataMin..dataMax.
     */
    public float[] computeRange(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        // Equal min and max give zero range. The padding is then taken from |dataMax|, or from 1
        // when that is zero too. E.g. both at 5 with 10% spaces gives 4.5..5.5.
        if (range == 0f) {
            range = Math.abs(dataMax) > 0 ? Math.abs(dataMax) : 1f;
        }
        // E.g. data 0..200 with spaceBottom 10 gives range 200 and min -20. A set minimum replaces
        // this outright.
        float min = mAxisMinimum != null ? mAxisMinimum : dataMin - range / 100f * mSpaceBottom;
        float max = mAxisMaximum != null ? mAxisMaximum : dataMax + range / 100f * mSpaceTop;
        // A set bound at or past the other end would leave an empty axis, so max is moved to min +
        // 1.
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }
}

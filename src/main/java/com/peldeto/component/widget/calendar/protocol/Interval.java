package com.peldeto.component.widget.calendar.protocol;

/**
 * Two ends of a range, left and right, and two bounds, lBound and rBound; the calendar uses the
 * ends for the selected days of a month and the bounds for the days that start and end the
 * selection.
 */
public class Interval<T> {
    private T left;
    private T right;
    private T lBound;
    private T rBound;

    /**
     * Setters return this so the ends and bounds can be chained. Nothing ties the four values to
     * each other.
     */
    public Interval<T> left(T left) {
        this.left = left;
        return this;
    }

    public T left() {
        return left;
    }

    public Interval<T> right(T right) {
        this.right = right;
        return this;
    }

    public T right() {
        return right;
    }

    public Interval<T> lBound(T lBound) {
        this.lBound = lBound;
        return this;
    }

    public T lBound() {
        return lBound;
    }

    public Interval<T> rBound(T rBound) {
        this.rBound = rBound;
        return this;
    }

    public T rBound() {
        return rBound;
    }
}

/*
 * An integer interval whose four ends start at -1; contain is inclusive, so a fresh interval
 * matches only -1.
 */
package com.peldeto.component.widget.calendar.protocol;

public class NInterval extends Interval<Integer> {
    public NInterval() {
        left(-1);
        lBound(-1);
        right(-1);
        rBound(-1);
    }

    public boolean contain(int val) {
        return val >= left() && val <= right();
    }
}

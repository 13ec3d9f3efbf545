/*
 * Formats minutes as text: 45.0 gives "45.0min", and 135.0 gives "2h15min" (floor of 2.25 hours,
 * remainder 15).
 */
package com.peldeto.component.rc.utils;

/**
 * @Description 时间格式化
 **/
public class TimeUtil {
    public static String min2Hours(Double time) {
        if (time < 60) {
            return time + "min";
        } else if (time >= 60) {
            int hour = (int) Math.floor(time / 60);
            int minute = (int) (time % 60);
            return hour + "h" + minute + "min";
        } else {
            // Reached only for NaN, which fails both comparisons.
            return "--";
        }
    }
}

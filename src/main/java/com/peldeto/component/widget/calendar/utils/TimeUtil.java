package com.peldeto.component.widget.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the calendar and track pages.
 */
public class TimeUtil {

    /**
     * @param pattern a SimpleDateFormat pattern, e.g. "yyyy/MM/dd EEEE"
     */
    public static String dateText(long millis, String pattern) {
        // A new formatter on each call, so callers on different threads share none. The default
        // locale sets the day and month names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

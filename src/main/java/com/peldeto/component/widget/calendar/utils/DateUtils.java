package com.peldeto.component.widget.calendar.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic of the calendar.
 */
public class DateUtils {

    /**
     * @param months months to add; negative goes back
     */
    public static Date getMonthsAgo(Date date, int months) {
        // Uses the default time zone and locale.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Month arithmetic clamps the day: the 31st plus one month gives the last day of a shorter
        // month.
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    /**
     * @param days days to add; negative goes back
     */
    public static Date getDayAfater(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Rolls over months and years: the last day of a year plus one gives the first day of the
        // next.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * @return the date at 00:00:00.000 of its day
     */
    public static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}

package com.peldeto.component.library.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions. The one-argument forms use {@link #DEFAULT_FORMAT_TIME}; a text that
 * does not parse gives -1 millis or a null Date.
 */
public final class TimeUtils {

    /** yyyy/MM/dd HH:mm:ss */
    public static final DateFormat DEFAULT_FORMAT_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    /** yyyy/MM/dd */
    public static final DateFormat FORMAT_DAY = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /** yyyy/MM/dd HH:mm */
    public static final DateFormat FORMAT_MIN = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_FORMAT_TIME);
    }

    public static String millis2String(long millis, DateFormat format) {
        // Formatted in the format's time zone, the device default for the formats above.
        return format.format(new Date(millis));
    }

    public static long string2Millis(String time, DateFormat format) {
        try {
            // SimpleDateFormat parses leniently and stops at the end of the pattern: "2020/13/01
            // 00:00:00" rolls into January 2021, and trailing text is ignored. A null time throws
            // NullPointerException, which is caught.
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_FORMAT_TIME);
    }

    public static Date string2Date(String time, DateFormat format) {
        long millis = string2Millis(time, format);
        // -1 is read as a failed parse.
        return millis == -1 ? null : new Date(millis);
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis());
    }

    /**
     * @return the week of the year of the parsed date, or -1 when it does not parse
     */
    public static int getWeekOfYear(String time, DateFormat format) {
        Date date = string2Date(time, format);
        if (date == null) return -1;
        // Calendar.getInstance() uses the default locale, which sets the first day of the week, so
        // week numbers can differ between devices.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * A span in hours and minutes: "2小时5分钟", "5分钟"; under a minute "30秒". Negative spans
     * count as 0.
     */
    public static String getFitTimeSpanNew(long millis) {
        if (millis < 0) millis = 0;
        // Example: 7,530,000 ms is 2 h with 330,000 ms left, which is 5 minutes, so "2小时5分钟". The
        // leftover seconds are dropped.
        long hours = millis / 3600000;
        long minutes = millis % 3600000 / 60000;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        // Truncated: 999 ms gives "0秒".
        return millis / 1000 + "秒";
    }
}

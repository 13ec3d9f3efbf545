package com.peldeto.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.text.InputFilter;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.library.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Common helpers of the component: the bound VIN, visitor checks, beans kept as JSON in the
 * default preferences, track times and screen shots.
 */
public class Util {

    /** Format of the track and alarm times sent by the server. */
    private static final String TRACK_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Each match is one character: ASCII or full-width punctuation, any whitespace, a surrogate
     * pair from U+1F000 to U+1F7FF, or a symbol from U+2600 to U+27FF. Letters, digits, "-" and
     * "_" are kept.
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"～！￥…（）—【】‘；：”“’。，、？《》·\\s]"
                    + "|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

    /**
     * @return the VIN of the bound car (preference "vin"), null when none is stored
     */
    public static String getVin() {
        return SPUtils.getInstance().getString("vin");
    }

    public static boolean haveVin() {
        return !StringUtils.isEmpty(getVin());
    }

    /**
     * A visitor is a user with no car bound; a visitor is told so by a toast.
     *
     * @return true for a visitor
     */
    public static boolean checkIsVisitor() {
        if (checkIsVisitorNoToast()) {
            CustomToast.showShort(R.string.ds_visitor_tips);
            return true;
        }
        return false;
    }

    public static boolean checkIsVisitorNoToast() {
        return !haveVin();
    }

    /**
     * @return true for a T car (preference "vhlTStatus" is "1"); such a car skips the VIN check
     */
    public static boolean isTCarNotCheckVin() {
        // Only the exact string "1" counts; the VIN check saves this preference.
        return "1".equals(SPUtils.getInstance().getString("vhlTStatus"));
    }

    /**
     * @return the bean stored as JSON under the key, or null when absent or not JSON of it
     */
    public static <T> T getBeanFromSP(String key, Class<T> clazz) {
        String json = SPUtils.getInstance().getString(key);
        if (EmptyUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void putBeanToSp(String key, Object bean) {
        SPUtils.getInstance().put(key, new Gson().toJson(bean));
    }

    /**
     * @param seconds a duration in seconds, as sent in the driving reports
     * @return the span as hours and minutes, or the text unchanged when it is not a number
     */
    public static String getTimeStr(String seconds) {
        try {
            // Fractions are kept down to the millisecond: "90.5" gives 90500 ms. A null input
            // throws NullPointerException in parseDouble and is returned as it came.
            return TimeUtils.getFitTimeSpanNew((long) (Double.parseDouble(seconds) * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }

    /**
     * @return the millis of a server track time ("yyyy-MM-dd HH:mm:ss", or millis as digits),
     * -1 when it does not parse
     */
    public static long formatTrackTime(String time) {
        // A string made only of digits is taken as millis as it stands, so "123456" gives 123456.
        if (time != null && time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        // A new format is made on each call because SimpleDateFormat is not thread-safe. It parses
        // in the default time zone.
        return TimeUtils.string2Millis(time, new SimpleDateFormat(TRACK_TIME_FORMAT, Locale.getDefault()));
    }

    public static Date formatTrackDate(String time) {
        // A failed parse gives -1, which becomes a Date one millisecond before the epoch, not
        // null.
        return new Date(formatTrackTime(time));
    }

    /**
     * @return the value, or the no-data text when it is empty
     */
    public static String getTextString(String value, Context context) {
        if (EmptyUtils.isEmpty(value)) {
            return context.getString(R.string.ds_remain_no_date);
        }
        return value;
    }

    /**
     * @return the value followed by the unit, or the no-data text when it is empty
     */
    public static String getTextString(String value, String unit, Context context) {
        if (EmptyUtils.isEmpty(value)) {
            return context.getString(R.string.ds_remain_no_date);
        }
        return value + unit;
    }

    /**
     * @return this week from Monday to Sunday, "yyyy/MM/dd-yyyy/MM/dd"
     */
    public static String getWeekDate() {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 counts days since
        // Monday: Monday gives 0, Saturday gives 5, Sunday gives 6. A Sunday therefore ends its
        // week.
        int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        String monday = format.format(cal.getTime());
        // Calendar rolls the day over month and year ends, so the week may span two months.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        return monday + "-" + format.format(cal.getTime());
    }

    /**
     * @return true when GPS or network location is switched on
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * @return a filter that drops punctuation, blanks and emoji from the typed text
     */
    public static InputFilter setSpeFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            String kept = SPECIAL_CHARS.matcher(typed).replaceAll("");
            // Returning null keeps the typed text as it is. A replacement is returned only when
            // something was dropped, e.g. typing "a!b" keeps "ab".
            return kept.equals(typed) ? null : kept;
        };
    }

    /**
     * @return the activity's window content drawn into a bitmap
     */
    public static Bitmap shotScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, for example before layout, so a blank
        // 1×1 bitmap is returned in that case.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @return the background with the foreground drawn over it at the top, centred across
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            // x = (bw − fw) / 2, e.g. 1080 and 720 give 180. A wider foreground gets a negative x
            // and is clipped on both sides.
            canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f, 0, null);
        }
        return result;
    }
}

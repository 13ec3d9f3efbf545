/*
 * Checks rules the foundation helpers apply on their own, under Robolectric. The time test parses
 * and formats date text, turns millisecond spans into hour, minute and second text, and reads
 * track times given either as text or as millis. The login test runs in order: it saves a
 * Gson-built login, reads it back through the default SharedPreferences, Util and SPUtils, stores
 * a bean as JSON, then clears the login and sees the VIN gone. The last test pins down what
 * EmptyUtils counts as empty for each kind of value.
 */
package com.peldeto.component.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.util.LoginManager;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

/** The rules the foundation helpers decide on their own. */
@RunWith(RobolectricTestRunner.class)
public class FoundationUtilsTest {

    @Test
    public void timeTextsParseWithTheDayFormatAndSpansReadInHoursAndMinutes() {
        // the trip list widens its yyyy/MM/dd dates to whole days and parses them with the default
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the calendar's instant has no
        // leftover millis from getInstance and can equal a parsed whole-second time.
        cal.clear();
        cal.set(2020, Calendar.JANUARY, 31, 23, 59, 59);
        assertEquals(cal.getTimeInMillis(), TimeUtils.string2Millis("2020/01/31 23:59:59", TimeUtils.DEFAULT_FORMAT_TIME));
        // Text without the time part does not match DEFAULT_FORMAT_TIME, so the result is -1 and
        // no exception is thrown.
        assertEquals(-1, TimeUtils.string2Millis("2020/01/31", TimeUtils.DEFAULT_FORMAT_TIME));
        assertNull(TimeUtils.string2Date("not a date"));
        // FORMAT_MIN drops the seconds, so 23:59:59 comes out as 23:59.
        assertEquals("2020/01/31 23:59", TimeUtils.date2String(cal.getTime(), TimeUtils.FORMAT_MIN));

        // 125 minutes is split into 2 hours and 5 minutes.
        assertEquals("2小时5分钟", TimeUtils.getFitTimeSpanNew((2 * 60 + 5) * 60_000L));
        // Once the span reaches a minute, the seconds are dropped: 5 min 30 s reads as 5 minutes.
        assertEquals("5分钟", TimeUtils.getFitTimeSpanNew(5 * 60_000L + 30_000));
        assertEquals("30秒", TimeUtils.getFitTimeSpanNew(30_000));
        // A negative span reads as zero seconds.
        assertEquals("0秒", TimeUtils.getFitTimeSpanNew(-5));
        // report durations come in seconds; other text is shown as it is
        assertEquals("1小时5分钟", Util.getTimeStr("3900"));
        assertEquals("n/a", Util.getTimeStr("n/a"));
        // track times come as server text or as millis
        cal.set(2020, Calendar.JANUARY, 31, 8, 30, 0);
        // Server text is parsed in the default time zone, so it matches the calendar set in local
        // time.
        assertEquals(cal.getTimeInMillis(), Util.formatTrackTime("2020-01-31 08:30:00"));
        // Text of digits alone comes back unchanged as a millis value.
        assertEquals(1580430600000L, Util.formatTrackTime("1580430600000"));
    }

    @Test
    public void loginDataRoundTripsThroughTheAppsPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        LoginResponseBean login = new Gson().fromJson("{\"vin\":\"LSVPHEV0000000002\",\"dxd\":\"2\",\"vhlTStatus\":\"1\"}", LoginResponseBean.class);
        LoginManager.saveLoginData(login, app);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The VIN is written under "vin" in the default preferences, which is the key Util.getVin
        // reads.
        assertEquals("LSVPHEV0000000002", prefs.getString("vin", null));
        assertEquals("LSVPHEV0000000002", Util.getVin());
        // With dxd "2" the login counts as hybrid, and with vhlTStatus "1" isTCarNotCheckVin
        // holds.
        assertTrue(LoginManager.getInstance().isHybridVel());
        assertTrue(Util.isTCarNotCheckVin());
        assertFalse(Util.checkIsVisitorNoToast());
        // a key never stored reads as null, not as ""
        assertNull(SPUtils.getInstance().getString("activationStatus"));

        // the car location key holds either the placeholder text or a bean as JSON
        assertEquals(app.getString(R.string.no_car_position), SPUtils.getInstance().getString("view_car_location"));
        // The placeholder text is not a bean, so getBeanFromSP gives null.
        assertNull(Util.getBeanFromSP("view_car_location", CarLocationBean.class));
        Util.putBeanToSp("view_car_location", new CarLocationBean(31.2, 121.5, "addr", "上海"));
        assertEquals(121.5, Util.getBeanFromSP("view_car_location", CarLocationBean.class).getLongitude(), 1e-9);

        // Cleaning the login removes the VIN, which turns the user back into a visitor.
        LoginManager.cleanLoginData(app);
        assertNull(Util.getVin());
        assertTrue(Util.checkIsVisitorNoToast());
    }

    @Test
    public void emptyOnEachKind() {
        assertTrue(EmptyUtils.isEmpty(null));
        assertTrue(EmptyUtils.isEmpty(""));
        // A blank string is not empty, because only null and "" count.
        assertFalse(EmptyUtils.isEmpty(" "));
        assertTrue(EmptyUtils.isEmpty(new ArrayList<>()));
        assertFalse(EmptyUtils.isEmpty(Collections.singletonList(0)));
        assertTrue(EmptyUtils.isEmpty(new HashMap<>()));
        assertTrue(EmptyUtils.isEmpty(new int[0]));
        // An array holding one null element still has a length of 1, so it is not empty.
        assertFalse(EmptyUtils.isEmpty(new String[]{null}));
        SparseArray<String> sparse = new SparseArray<>();
        assertTrue(EmptyUtils.isEmpty(sparse));
        sparse.put(3, "x");
        assertTrue(EmptyUtils.isNotEmpty(sparse));
        // Numbers are never empty, zero included.
        assertTrue(EmptyUtils.isNotEmpty(0));
        assertTrue(EmptyUtils.isNotEmpty(0.0));
    }
}

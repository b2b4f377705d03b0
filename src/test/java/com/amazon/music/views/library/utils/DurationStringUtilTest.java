/*
 * Checks DurationStringUtil's companion methods. getFormattedDuration turns a count of seconds,
 * given as a string or a number, into m:ss or h:mm:ss text. getFormattedDate turns epoch
 * milliseconds into yy/MM/dd text in the default time zone.
 */
package com.amazon.music.views.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Library rows, job: a track or episode length in seconds and a release date in millis are shown as text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DurationStringUtilTest {

    @Test
    public void secondsAreShownAsMinutesAndSecondsOrHoursMinutesAndSeconds() {
        // 135 seconds is 2 minutes 15 seconds. Seconds are zero-padded but leading minutes are
        // not, and past an hour minutes are padded too: 3725 is 1 h 2 min 5 s, giving 1:02:05.
        assertEquals("2:15", DurationStringUtil.Companion.getFormattedDuration("135"));
        assertEquals("0:59", DurationStringUtil.Companion.getFormattedDuration(59));
        assertEquals("1:02:05", DurationStringUtil.Companion.getFormattedDuration(3725));
        // Hours are not padded: 36000 seconds is exactly 10 hours.
        assertEquals("10:00:00", DurationStringUtil.Companion.getFormattedDuration(36000));
    }

    @Test
    public void alreadyFormattedTextIsKeptAndNonNumbersGiveNothing() {
        // Already formatted text such as 3:30 comes back unchanged, while empty, non-numeric or
        // null input gives null.
        assertEquals("3:30", DurationStringUtil.Companion.getFormattedDuration("3:30"));
        assertNull(DurationStringUtil.Companion.getFormattedDuration(""));
        assertNull(DurationStringUtil.Companion.getFormattedDuration("12s"));
        assertNull(DurationStringUtil.Companion.getFormattedDuration((String) null));
    }

    @Test
    public void aDateInMillisIsShownAsYearMonthDayInTheDeviceZone() {
        // getFormattedDate depends on the JVM default zone. The test sets that zone and restores
        // the saved one in finally, so later tests in the same JVM see the original zone.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // The same instant gives day 20 in UTC and day 21 in Pacific/Kiritimati, which is 14
            // hours ahead, so the default zone decides the day shown.
            assertEquals("20/10/20", DurationStringUtil.Companion.getFormattedDate("1603204113000"));
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            assertEquals("20/10/21", DurationStringUtil.Companion.getFormattedDate(1603204113000L));
            // Non-numeric text gives null instead of throwing.
            assertNull(DurationStringUtil.Companion.getFormattedDate("yesterday"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}

package com.amazon.mp3.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Wall-clock time for stored timestamps (creation dates, expiry checks).
 */
public class Clock {

    /**
     * @return the current time in seconds since the epoch.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * @return the current moment, read from a UTC calendar.
     */
    public Date nowInUTC() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }
}

package com.amazon.mp3.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Wall-clock time for stored timestamps: whole seconds for database dates, and the current
 * moment for date arithmetic.
 */
public class Clock {

    /**
     * Seconds since the epoch, rounded down.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The current moment, read from a UTC calendar.
     */
    public Date nowInUTC() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }
}

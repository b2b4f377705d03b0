/*
 * Holds a UTC offset in milliseconds, by default the local zone's current offset including
 * daylight time, and prints it as signed hours and minutes.
 */
package com.amazon.mp3.util;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Wrapper class for timezone offset in milliseconds. Provides a human readable string representation
 */
public class TimeZoneOffset {
    private final int mOffsetInMillis;

    public TimeZoneOffset() {
        this(new GregorianCalendar().getTimeZone().getOffset(System.currentTimeMillis()));
    }

    TimeZoneOffset(int offsetInMillis) {
        mOffsetInMillis = offsetInMillis;
    }

    @Override
    public String toString() {
        long hour = TimeUnit.HOURS.convert(mOffsetInMillis, TimeUnit.MILLISECONDS);
        long minutes = Math.abs(TimeUnit.MINUTES.convert(mOffsetInMillis, TimeUnit.MILLISECONDS) % 60);
        // Example: -12600000 ms gives hour -3 and minutes 30, printed as -03:30.
        return String.format(Locale.US, "%+03d:%02d", hour, minutes);
    }
}

package com.amazon.alexa.voice.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time texts as the voice service reads them.
 */
public final class DateTimeUtils {
    private DateTimeUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * @return the time in ISO 8601 form in UTC with milliseconds, e.g. 2017-02-03T16:20:50.520Z
     */
    public static String iso8601(final long timeMillis) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }
}

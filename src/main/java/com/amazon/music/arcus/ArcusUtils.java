package com.amazon.music.arcus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for values read from the remote configuration. Dates are ISO 8601 in UTC, such
 * as "2020-05-01T10:00:00Z"; a plain "2020-05-01" is read as midnight UTC.
 */
public final class ArcusUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssX";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private ArcusUtils() {
    }

    private static SimpleDateFormat format(final String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /**
     * @return the date, or null when the text is null or in neither form
     */
    public static Date toDate(final String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (String pattern : new String[] {DATE_TIME_PATTERN, DATE_PATTERN}) {
            try {
                return format(pattern).parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * @return the date in the ISO 8601 form toDate reads, or null for null
     */
    public static String toString(final Date date) {
        return date == null ? null : format(DATE_TIME_PATTERN).format(date);
    }

    /**
     * @return the later of the two dates; the other one when either is null
     */
    public static Date getMoreRecentDate(final Date first, final Date second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return second.after(first) ? second : first;
    }
}

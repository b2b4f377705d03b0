/*
 * Formats epoch milliseconds with a fixed pattern and locale, and reuses the last string when the
 * same millisecond is formatted again. format is synchronized because SimpleDateFormat is not
 * thread-safe and both cache fields must change together.
 */
package com.amazon.music.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CachingDateFormatter {
    String cachedStr = null;
    long lastTimestamp = -1;

    final SimpleDateFormat sdf;

    CachingDateFormatter(String pattern, Locale locale) {
        this.sdf = new SimpleDateFormat(pattern, locale);
    }

    public final synchronized String format(long timeInMillis) {
        if (timeInMillis != this.lastTimestamp) {
            this.lastTimestamp = timeInMillis;
            this.cachedStr = this.sdf.format(new Date(timeInMillis));
        }
        return this.cachedStr;
    }
}

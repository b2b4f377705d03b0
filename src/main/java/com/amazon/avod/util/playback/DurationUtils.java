package com.amazon.avod.util.playback;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats a playback position or length as clock text ("4:05", "1:02:09") for the player's
 * seek bar preview.
 */
public final class DurationUtils {

    /** Which fields the text shows. */
    public enum Format {
        MINUTES_SECONDS,
        HOURS_MINUTES_SECONDS
    }

    private DurationUtils() {
    }

    /**
     * The format that fits the duration: hours are shown only from one hour on.
     */
    public static Format getSuggestedFormat(long durationMs) {
        return durationMs >= TimeUnit.HOURS.toMillis(1) ? Format.HOURS_MINUTES_SECONDS : Format.MINUTES_SECONDS;
    }

    /**
     * Writes the duration into the builder (cleared first) and returns the text. Negative
     * durations count as zero. With padFirstField the first field has two digits ("04:05").
     */
    public static String format(long durationMs, Format format, StringBuilder builder, boolean padFirstField) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, durationMs));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        String first = padFirstField ? "%02d" : "%d";
        builder.setLength(0);
        if (format == Format.HOURS_MINUTES_SECONDS) {
            builder.append(String.format(Locale.US, first + ":%02d:%02d", hours, minutes, seconds));
        } else {
            builder.append(String.format(Locale.US, first + ":%02d", hours * 60 + minutes, seconds));
        }
        return builder.toString();
    }
}

package com.amazon.avod.content.urlvending;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Where a stream's subtitles are: listed in its manifest, or vended beside it.
 */
public enum SubtitleRepresentation {
    IN_MANIFEST,
    SIDECAR,
    UNKNOWN;

    /**
     * Reads a value as the playback resources name it, in any case and with or without
     * underscores; an empty or unknown name gives UNKNOWN.
     */
    @Nonnull
    public static SubtitleRepresentation forValue(@Nonnull final String value) {
        final String wanted = value.replace("_", "").toUpperCase(Locale.US);
        for (final SubtitleRepresentation type : values()) {
            if (type.name().replace("_", "").equals(wanted)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

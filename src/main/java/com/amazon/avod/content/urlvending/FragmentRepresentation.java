package com.amazon.avod.content.urlvending;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * How a manifest addresses its fragments.
 */
public enum FragmentRepresentation {
    SEGMENT_TEMPLATE,
    SEGMENT_LIST,
    SEGMENT_BASE,
    UNKNOWN;

    /**
     * Reads a value as the playback resources name it, in any case and with or without
     * underscores; an empty or unknown name gives UNKNOWN.
     */
    @Nonnull
    public static FragmentRepresentation forValue(@Nonnull final String value) {
        final String wanted = value.replace("_", "").toUpperCase(Locale.US);
        for (final FragmentRepresentation type : values()) {
            if (type.name().replace("_", "").equals(wanted)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

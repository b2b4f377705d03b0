package com.amazon.avod.content.urlvending;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Whether a live stream's timeline runs without gaps.
 */
public enum ContiguityType {
    CONTIGUOUS,
    DISCONTIGUOUS,
    UNKNOWN;

    /**
     * Reads a value as the playback resources name it, in any case and with or without
     * underscores; an empty or unknown name gives UNKNOWN.
     */
    @Nonnull
    public static ContiguityType forValue(@Nonnull final String value) {
        final String wanted = value.replace("_", "").toUpperCase(Locale.US);
        for (final ContiguityType type : values()) {
            if (type.name().replace("_", "").equals(wanted)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

package com.amazon.avod.content.urlvending;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * How a failover moves to the next URL set: at once, dropping what is buffered, or after the
 * buffered content has played.
 */
public enum FailoverMode {
    IMMEDIATE,
    GRACEFUL;

    /**
     * Reads a mode as the playback resources name it, in any case.
     *
     * @throws IllegalArgumentException for a name that is none of the modes.
     */
    @Nonnull
    public static FailoverMode fromModeString(@Nonnull String mode) {
        return valueOf(mode.trim().toUpperCase(Locale.US));
    }
}

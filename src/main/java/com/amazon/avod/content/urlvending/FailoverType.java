package com.amazon.avod.content.urlvending;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * What a failover switches away from: the content delivery network, the manifest service, or the
 * origin server.
 */
public enum FailoverType {
    CDN,
    MANIFEST_SERVICE,
    ORIGIN;

    /**
     * Reads a failover type as the playback resources name it, in any case and with or without
     * underscores (e.g. "cdn", "manifestService", "MANIFEST_SERVICE").
     *
     * @throws IllegalArgumentException for a name that is none of the types.
     */
    @Nonnull
    public static FailoverType forValue(@Nonnull String value) {
        String wanted = value.replace("_", "").toUpperCase(Locale.US);
        for (FailoverType type : values()) {
            if (type.name().replace("_", "").equals(wanted)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown failover type: " + value);
    }
}

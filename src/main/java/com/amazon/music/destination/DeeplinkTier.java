/*
 * Subscription tier named in a deeplink, with each constant tied to a fixed string; fromString
 * looks for an exact match first and only then falls back to legacy aliases.
 */
package com.amazon.music.destination;

public enum DeeplinkTier {
    PRIME("prime"),
    UNLIMITED_INDIVIDUAL("unlimited-individual"),
    UNLIMITED_FAMILY("unlimited-family");

    private final String value;

    DeeplinkTier(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static DeeplinkTier fromString(final String value) {
        for (final DeeplinkTier tier : DeeplinkTier.values()) {
            if (tier.value.equals(value)) {
                return tier;
            }
        }
        // For example, "full-catalog" matches no constant and maps to UNLIMITED_INDIVIDUAL; any
        // other unmatched value, including null, yields null.
        return handleSpecialLegacyCasesIfNeeded(value);
    }

    private static DeeplinkTier handleSpecialLegacyCasesIfNeeded(final String value) {
        // legacy "full-catalog" value maps to the individual unlimited tier
        if ("full-catalog".equals(value)) {
            return UNLIMITED_INDIVIDUAL;
        }

        return null;
    }
}

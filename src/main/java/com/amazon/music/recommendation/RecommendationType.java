package com.amazon.music.recommendation;

/**
 * Kind of the items a recommendation widget holds, from its recommendation type string.
 */
public enum RecommendationType {
    TRACK,
    ALBUM,
    PLAYLIST,
    STATION;

    /**
     * Matches the names case-insensitively; null or an unknown value gives null.
     */
    public static RecommendationType fromString(final String value) {
        if (value == null) {
            return null;
        }
        for (final RecommendationType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}

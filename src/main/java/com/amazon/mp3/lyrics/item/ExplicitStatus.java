/*
 * Enum of explicit-content states, each holding the exact string its toString returns, with
 * fromString mapping such a string back to its constant.
 */
package com.amazon.mp3.lyrics.item;

/**
 *The possible status for Lyric.
 *
 */
public enum ExplicitStatus {
    EXPLICIT("EXPLICIT"),
    NON_EXPLICIT("NON_EXPLICIT"),
    UNFILTERED("UNFILTERED"),
    UNKNOWN("UNKNOWN");

    private final String mStatus;

    private ExplicitStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Case-sensitive match by toString; null or unmatched input, e.g. "explicit", falls through to
     * UNKNOWN.
     */
    public static ExplicitStatus fromString(String statusString) {
        for (ExplicitStatus status : ExplicitStatus.values()) {
            if (status.toString().equals(statusString)) {
                return status;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mStatus;
    }
}

/*
 * Enum of lyrics availability states whose toString gives the stored name, with fromString
 * reversing it.
 */
package com.amazon.mp3.lyrics.item;

/**
 *The possible status for Lyric.
 *
 */
public enum LyricsStatus {
    AVAILABLE("AVAILABLE"),
    NO_LYRICS("NO_LYRICS"),
    UNKNOWN("UNKNOWN");

    private final String mStatus;

    private LyricsStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Case-sensitive match; null or unmatched input, e.g. "available", returns UNKNOWN.
     */
    public static LyricsStatus fromString(String statusString) {
        for (LyricsStatus status : LyricsStatus.values()) {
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

package com.amazon.mp3.library.item;

public enum TrackStatus {
    AVAILABLE,
    LOCKED,
    RECYCLED,
    RECYCLEDLOCKED,
    MUSIC_PROFILE_AVAILABLE;

    /**
     * Cached enum name. Matching is exact and case-sensitive, and a null status gives false.
     */
    private static final String AVAILABLE_STRING = AVAILABLE.toString();

    /**
     * Check if the track status is available
     * @param status track status
     * @return true if the track is available
     */
    public static boolean isAvailable(final String status) {
        return AVAILABLE_STRING.equals(status);
    }

    /**
     * Check if the track status is available for PCA
     * Note that music_profile_available is a variant of available
     * @param status track status
     * @return true if the track is available
     */
    public static boolean isPCAAvailable(final String status) {
        // Either AVAILABLE or MUSIC_PROFILE_AVAILABLE counts. Null gives false.
        return AVAILABLE_STRING.equals(status) || MUSIC_PROFILE_AVAILABLE.toString().equals(status);
    }
}

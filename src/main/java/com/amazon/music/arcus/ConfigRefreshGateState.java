package com.amazon.music.arcus;

/**
 * One gate's view on whether the remote configuration should be fetched again.
 */
enum ConfigRefreshGateState {
    /** The gate does not object to a refresh, nor ask for one. */
    REFRESH_ALLOWED,
    /** The gate asks for a refresh. */
    REFRESH_NEEDED,
    /** The gate forbids a refresh, whatever the other gates say. */
    REFRESH_BLOCKED
}

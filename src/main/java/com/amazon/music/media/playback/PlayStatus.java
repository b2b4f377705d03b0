package com.amazon.music.media.playback;

/**
 * Enumeration of statuses for a playback provider or {@link PlaybackController}.
 * This represents both the general play state (playing or paused) and additional information
 * (rendering, preparing etc), as well as specific reasons for a paused status.
 *
 */
public enum PlayStatus {
    /**
     * The player is rendering audio or video.
     */
    RENDERING,

    /**
     * The user paused the player.
     */
    USER_PAUSED,

    /**
     * The system paused the player, without user interaction.
     */
    SYSTEM_PAUSED,

    /**
     * Playback is being switched to another player.
     */
    SWITCHING_PLAYERS,

    /**
     * The player is loading the media item.
     */
    LOADING,

    /**
     * The player is preparing the media item and is not rendering yet.
     */
    PREPARING,

    /**
     * The player is moving the playhead to seek to a new position.
     */
    SEEKING,

    /**
     * The player is buffering the media item.
     */
    BUFFERING;

    /**
     * Returns whether the player will play, which is the case unless the user paused it.
     */
    public boolean willPlay() {
        // Every status except USER_PAUSED returns true, so SYSTEM_PAUSED, LOADING and BUFFERING
        // all count as "will play".
        switch (this) {
            case USER_PAUSED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns whether the player should currently be playing, i.e. it is paused neither by
     * the user nor by the system.
     */
    public boolean shouldBePlaying() {
        // Any status added to the enum falls into the default branch and is treated as playing,
        // here and in userExpectsPlayback().
        switch (this) {
            case USER_PAUSED:
            case SYSTEM_PAUSED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns whether the user expects playback to be active, i.e. it is paused neither by
     * the user nor by the system.
     */
    public boolean userExpectsPlayback() {
        switch (this) {
            case USER_PAUSED:
            case SYSTEM_PAUSED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns whether the user expects playback to be active, but the player is not rendering
     * yet.
     */
    public boolean isDelayed() {
        // True for SWITCHING_PLAYERS, LOADING, PREPARING, SEEKING and BUFFERING. A paused status
        // is never delayed.
        return userExpectsPlayback() && this != RENDERING;
    }

    /**
     * Returns whether the playback position is changing over time.
     */
    public boolean isPositionChanging() {
        // Only RENDERING returns true. SEEKING and BUFFERING return false like the paused
        // statuses.
        switch (this) {
            case RENDERING:
                return true;
            default:
                return false;
        }
    }
}

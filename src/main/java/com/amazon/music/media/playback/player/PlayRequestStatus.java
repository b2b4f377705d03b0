/*
 * Lifecycle states of a play request, with methods that map the current state to the next one for
 * each event. The four active states are PREPARING, SEEKING, BUFFERING and RENDERING; PREPARING
 * and NOT_STARTED count as not yet started. Only onShouldPlay activates an inactive state, so
 * TERMINATED→BUFFERING. onError always yields an inactive state.
 */
package com.amazon.music.media.playback.player;

public enum PlayRequestStatus {
    NOT_STARTED,
    PAUSED,
    PREPARING,
    SEEKING,
    BUFFERING, 
    RENDERING,
    TERMINATED;

    public boolean shouldBePlaying() {
        return this == PREPARING || this == SEEKING || this == BUFFERING || this == RENDERING;
    }

    public boolean hasStarted() {
        return this != NOT_STARTED && this != PREPARING;
    }

    public PlayRequestStatus onSeek() {
        // For example, RENDERING becomes SEEKING, PREPARING stays PREPARING, and PAUSED is
        // unchanged.
        return !shouldBePlaying() ? this : hasStarted() ? SEEKING : PREPARING;
    }

    public PlayRequestStatus onPrepare() {
        return !shouldBePlaying() ? this : hasStarted() ? BUFFERING : PREPARING;
    }

    public PlayRequestStatus onShouldPlay() {
        return shouldBePlaying() ? this : hasStarted() ? BUFFERING : PREPARING;
    }

    public PlayRequestStatus onBuffering() {
        return !shouldBePlaying() ? this : hasStarted() ? BUFFERING : PREPARING;
    }

    public PlayRequestStatus onBufferingComplete() {
        return !shouldBePlaying() ? this : RENDERING;
    }

    public PlayRequestStatus onPause() {
        return !shouldBePlaying() ? this : hasStarted() ? PAUSED : NOT_STARTED;
    }

    public PlayRequestStatus onError() {
        return hasStarted() ? PAUSED : NOT_STARTED;
    }
}

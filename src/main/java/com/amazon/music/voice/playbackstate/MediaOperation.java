/*
 * Lists the media operations a playback state can mark as supported, each paired with the exact
 * name the context sends for it.
 */
package com.amazon.music.voice.playbackstate;

/**
 * The operations a playback state lists as supported, by the name the context sends.
 */
public enum MediaOperation {
    PLAY("Play"),
    PAUSE("Pause"),
    STOP("Stop"),
    NEXT("Next"),
    PREVIOUS("Previous"),
    START_OVER("StartOver"),
    FAST_FORWARD("FastForward"),
    REWIND("Rewind"),
    ENABLE_REPEAT("EnableRepeat"),
    ENABLE_REPEAT_ONE("EnableRepeatOne"),
    DISABLE_REPEAT("DisableRepeat"),
    ENABLE_SHUFFLE("EnableShuffle"),
    DISABLE_SHUFFLE("DisableShuffle"),
    FAVORITE("Favorite"),
    UN_FAVORITE("Unfavorite"),
    SET_SEEK_POSITION("SetSeekPosition"),
    ADJUST_SEEK_POSITION("AdjustSeekPosition");

    private final String operationName;

    MediaOperation(final String operationName) {
        this.operationName = operationName;
    }

    /**
     * Use this, not name(), when serializing: UN_FAVORITE gives "Unfavorite" and START_OVER gives
     * "StartOver".
     */
    public String getOperationName() {
        return operationName;
    }
}

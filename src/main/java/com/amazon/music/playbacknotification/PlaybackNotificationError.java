package com.amazon.music.playbacknotification;

/**
 * A playback error for the playback notification to show in place of the player.
 */
public class PlaybackNotificationError {

    private final String message;

    public PlaybackNotificationError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

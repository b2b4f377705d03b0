package com.amazon.music.media.playback;

/**
 * A PlaybackException reported when playback was paused because the user has not interacted with
 * the app for longer than the ghost listening timeout.
 */
public class GhostListeningException extends PlaybackException {

    public GhostListeningException() {
        super(new Config(Recoverability.MEDIA_ITEM)
                .description("Playback paused: no user interaction within the ghost listening timeout"));
    }
}

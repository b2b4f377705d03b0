package com.amazon.music.media.playback;

/**
 * A PlaybackException reported when playback was paused because it stayed silent for too long.
 */
public class TooMuchSilenceException extends PlaybackException {

    public TooMuchSilenceException() {
        super(new Config(Recoverability.MEDIA_ITEM)
                .description("Playback paused after too much silence"));
    }
}

package com.amazon.avod.playback;

import javax.annotation.Nonnegative;

/**
 * Posted to have playback restarted from a position, e.g. to play another audio adaptation set.
 */
public class PlaybackRestartEvent {
    /** Why playback restarts. */
    public enum RestartType {
        AUDIO_ADAPTATION_SET_SEEK
    }

    private final RestartType mRestartType;
    private final long mRestartPositionMs;

    private PlaybackRestartEvent(final RestartType restartType, @Nonnegative final long restartPositionMs) {
        mRestartType = restartType;
        mRestartPositionMs = restartPositionMs;
    }

    /** A restart from the given position that switches the audio adaptation set instead of seeking. */
    public static PlaybackRestartEvent newAudioAdaptationSetSeekRestartEvent(@Nonnegative final long restartPositionMs) {
        return new PlaybackRestartEvent(RestartType.AUDIO_ADAPTATION_SET_SEEK, restartPositionMs);
    }

    public RestartType getRestartType() {
        return mRestartType;
    }

    public long getRestartPositionMs() {
        return mRestartPositionMs;
    }
}

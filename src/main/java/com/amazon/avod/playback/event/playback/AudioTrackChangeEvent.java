/*
 * Immutable playback event holding the player time of an audio track switch and the id of the
 * track being switched to.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the player restarts its session to play another audio track.
 */
public class AudioTrackChangeEvent implements PlaybackEvent {
    private final TimeSpan mPlayerTime;
    private final String mAudioTrackId;

    public AudioTrackChangeEvent(@Nonnull final TimeSpan playerTime, @Nullable final String audioTrackId) {
        // Fails fast with a NullPointerException naming playerTime, so getPlayerTime keeps its
        // non-null contract; the track id may stay null.
        mPlayerTime = Preconditions.checkNotNull(playerTime, "playerTime");
        mAudioTrackId = audioTrackId;
    }

    @Nonnull
    @Override
    public TimeSpan getPlayerTime() {
        return mPlayerTime;
    }

    @Nullable
    public String getAudioTrackId() {
        return mAudioTrackId;
    }
}

package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the player restarts its session to play another audio track.
 */
public class AudioTrackChangeEvent extends PlaybackEvent {
    private final String mAudioTrackId;

    public AudioTrackChangeEvent(@Nonnull final TimeSpan playhead, @Nullable final String consumptionId,
            @Nullable final String audioTrackId) {
        super(playhead, consumptionId);
        mAudioTrackId = audioTrackId;
    }

    @Nullable
    public String getAudioTrackId() {
        return mAudioTrackId;
    }
}

package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the primary player starts playing.
 */
public class PlaybackStartEvent extends PlaybackEvent {
    public PlaybackStartEvent(@Nonnull final TimeSpan playhead, @Nullable final String consumptionId) {
        super(playhead, consumptionId);
    }
}

package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the primary player stops for good.
 */
public class PlaybackStopEvent extends PlaybackEvent {
    public PlaybackStopEvent(@Nonnull final TimeSpan playhead, @Nullable final String consumptionId) {
        super(playhead, consumptionId);
    }
}

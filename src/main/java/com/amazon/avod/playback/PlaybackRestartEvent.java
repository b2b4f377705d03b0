package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the player restarts its session (e.g. to recover from an error) at a playhead.
 */
public class PlaybackRestartEvent extends PlaybackEvent {
    public PlaybackRestartEvent(@Nonnull final TimeSpan playhead, @Nullable final String consumptionId) {
        super(playhead, consumptionId);
    }
}

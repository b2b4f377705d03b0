/*
 * Immutable playback event pairing the player time at which playback started with the consumption
 * id, if any; toString renders both for logs.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when the primary player starts playing, for the consumption it plays.
 */
public class PlaybackStartEvent implements PlaybackEvent {
    private final TimeSpan mPlayerTime;
    private final String mConsumptionId;

    public PlaybackStartEvent(@Nonnull final TimeSpan playerTime, @Nullable final String consumptionId) {
        // Only the time is required; a null consumptionId is kept and later prints as "null".
        mPlayerTime = Preconditions.checkNotNull(playerTime, "playerTime");
        mConsumptionId = consumptionId;
    }

    @Nonnull
    @Override
    public TimeSpan getPlayerTime() {
        return mPlayerTime;
    }

    @Nullable
    public String getConsumptionId() {
        return mConsumptionId;
    }

    @Override
    public String toString() {
        // Example: a start at time T with consumption "c1" prints as PlaybackStartEvent[time=T,
        // consumptionId=c1], where T is TimeSpan's own string form.
        return String.format("PlaybackStartEvent[time=%s, consumptionId=%s]", mPlayerTime, mConsumptionId);
    }
}

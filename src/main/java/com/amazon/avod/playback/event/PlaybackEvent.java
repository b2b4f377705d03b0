package com.amazon.avod.playback.event;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An event of a playback's life, at a playhead position, for the consumption it belongs to.
 */
public abstract class PlaybackEvent {
    private final TimeSpan mPlayhead;
    private final String mConsumptionId;

    protected PlaybackEvent(@Nonnull final TimeSpan playhead, @Nullable final String consumptionId) {
        mPlayhead = Preconditions.checkNotNull(playhead, "playhead");
        mConsumptionId = consumptionId;
    }

    @Nonnull
    public TimeSpan getPlayhead() {
        return mPlayhead;
    }

    @Nullable
    public String getConsumptionId() {
        return mConsumptionId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{playhead=" + mPlayhead + ", consumptionId=" + mConsumptionId + "}";
    }
}

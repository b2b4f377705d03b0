package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when a seek in a live stream made the manifest be fetched again: the seek, and how long
 * the refresh took.
 */
public class LiveManifestRefreshEvent extends SeekStartEvent {
    private final SeekAction mSeekAction;
    private final TimeSpan mRefreshDuration;

    public LiveManifestRefreshEvent(@Nonnull final TimeSpan fromTime, @Nonnull final TimeSpan toTime,
            @Nonnull final SeekAction seekAction, @Nonnull final TimeSpan refreshDuration, final boolean isInCachedRegion) {
        super(fromTime, toTime, isInCachedRegion);
        mSeekAction = Preconditions.checkNotNull(seekAction, "seekAction");
        mRefreshDuration = Preconditions.checkNotNull(refreshDuration, "refreshDuration");
    }

    @Nonnull
    public SeekAction getSeekAction() {
        return mSeekAction;
    }

    @Nonnull
    public TimeSpan getRefreshDuration() {
        return mRefreshDuration;
    }
}

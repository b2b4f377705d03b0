package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when a seek is over, with the seek's parameters and its cause.
 */
public class SeekEndEvent extends SeekStartEvent {
    private final String mSeekCause;

    public SeekEndEvent(@Nonnull final TimeSpan fromTime, @Nonnull final TimeSpan toTime, final boolean isInCachedRegion,
            @Nonnull final String seekCause) {
        super(fromTime, toTime, isInCachedRegion);
        mSeekCause = Preconditions.checkNotNull(seekCause, "seekCause");
    }

    @Nonnull
    public String getSeekCause() {
        return mSeekCause;
    }
}

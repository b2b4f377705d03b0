package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted by the playback engine once it has prepared the content and is ready to render it.
 */
public class PlaybackLoadedEvent {
    private final TimeSpan mStartTime;

    public PlaybackLoadedEvent(@Nonnull final TimeSpan startTime) {
        mStartTime = Preconditions.checkNotNull(startTime, "startTime");
    }

    /** @return the position playback will start from */
    @Nonnull
    public TimeSpan getStartTime() {
        return mStartTime;
    }
}

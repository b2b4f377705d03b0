package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Asks the live ad tracking to fetch its tracking events again; posted for a playhead time.
 */
public class TrackingUriRefreshEvent {
    private final TimeSpan mEventTimeStamp;

    public TrackingUriRefreshEvent(@Nonnull final TimeSpan eventTimeStamp) {
        mEventTimeStamp = Preconditions.checkNotNull(eventTimeStamp, "eventTimeStamp");
    }

    @Nonnull
    public TimeSpan getEventTimeStamp() {
        return mEventTimeStamp;
    }
}

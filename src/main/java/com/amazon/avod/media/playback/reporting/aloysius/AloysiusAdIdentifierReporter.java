package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.playback.event.playback.AdTrackingAuditPingEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports the identifiers of a playback's ads (its audit pings) to the media event queue.
 */
public class AloysiusAdIdentifierReporter {
    private final MediaEventQueue mMediaEventQueue;

    public AloysiusAdIdentifierReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = Preconditions.checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    public void onAdTrackingAuditPingEvent(@Nonnull final AdTrackingAuditPingEvent event) {
        mMediaEventQueue.add(Preconditions.checkNotNull(event, "event"));
    }
}

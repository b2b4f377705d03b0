package com.amazon.avod.media.playback;

import com.amazon.avod.event.PlaybackEventTransport;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * How parts of a playback report to QOS: the event transport its QOS reporters listen on.
 */
public class QOSCommunicationService {
    private final PlaybackEventTransport mEventTransport;

    public QOSCommunicationService(@Nonnull final PlaybackEventTransport eventTransport) {
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
    }

    @Nonnull
    public PlaybackEventTransport getEventTransport() {
        return mEventTransport;
    }
}

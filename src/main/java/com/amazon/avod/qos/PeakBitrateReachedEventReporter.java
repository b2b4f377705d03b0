package com.amazon.avod.qos;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports, to a session's standalone reporter, when a playback first reaches its peak bitrate. Its
 * handlers listen on the playback's transport from the start.
 */
public class PeakBitrateReachedEventReporter {
    private final StandaloneEventReporter mStandaloneEventReporter;
    private final String mSessionId;

    public PeakBitrateReachedEventReporter(@Nonnull final PlaybackEventTransport transport,
                                           @Nonnull final StandaloneEventReporter standaloneEventReporter,
                                           @Nonnull final String sessionId) {
        mStandaloneEventReporter = Preconditions.checkNotNull(standaloneEventReporter, "standaloneEventReporter");
        mSessionId = Preconditions.checkNotNull(sessionId, "sessionId");
        Preconditions.checkNotNull(transport, "transport").registerEventBusHandler(this);
    }
}

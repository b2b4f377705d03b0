/*
 * Holds the resolution band, the standalone reporter and the session id for its handlers, and
 * registers itself on a playback transport between bind and release. Because bind always releases
 * first, a rebind moves the registration instead of adding a second one. Both methods synchronize
 * on the reporter.
 */
package com.amazon.avod.qos;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports, to a session's standalone reporter, how long a playback takes to reach one resolution
 * band. Its handlers listen on the playback's transport while bound.
 */
public class ResolutionRampUpTimeReporter {
    private final VideoResolution.ResolutionBand mResolutionBand;
    private final StandaloneEventReporter mStandaloneEventReporter;
    private final String mSessionId;
    private PlaybackEventTransport mTransport;

    public ResolutionRampUpTimeReporter(@Nonnull final VideoResolution.ResolutionBand resolutionBand,
                                        @Nonnull final StandaloneEventReporter standaloneEventReporter,
                                        @Nonnull final String sessionId) {
        mResolutionBand = Preconditions.checkNotNull(resolutionBand, "resolutionBand");
        mStandaloneEventReporter = Preconditions.checkNotNull(standaloneEventReporter, "standaloneEventReporter");
        mSessionId = Preconditions.checkNotNull(sessionId, "sessionId");
    }

    public synchronized void bind(@Nonnull final PlaybackEventTransport transport) {
        // On the first bind this does nothing; on later binds it unregisters from the old
        // transport.
        release();
        mTransport = Preconditions.checkNotNull(transport, "transport");
        mTransport.registerEventBusHandler(this);
    }

    public synchronized void release() {
        // Only unregisters while bound, so a second release, or a release before any bind, does
        // nothing.
        if (mTransport != null) {
            mTransport.unregisterEventBusHandler(this);
            mTransport = null;
        }
    }
}

/*
 * Creates four reporters that share the client context's session id, one per category, so each
 * kind of event is logged under its own category with its own tags. The getters return the same
 * instances every time, and the context itself is not kept.
 */
package com.amazon.avod.qos.reporter;

import com.amazon.avod.qos.model.QosClientContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The QOS reporters of one smooth streaming playback, one per kind of event.
 */
public class CompositeSmoothStreamingEventReporter {
    private final PlaybackEventReporter mPlaybackReporter;
    private final PlaybackEventReporter mContentReporter;
    private final PlaybackEventReporter mSmoothStreamingReporter;
    private final PlaybackEventReporter mLicensingReporter;

    public CompositeSmoothStreamingEventReporter(@Nonnull final QosClientContext clientContext) {
        // Only the session id is taken from the context; a null context fails here, before any
        // reporter is made.
        final String sessionId = Preconditions.checkNotNull(clientContext, "clientContext").getSessionId();
        // The reporters hold separate tag maps, so a tag appended to one never appears on the
        // others.
        mPlaybackReporter = new PlaybackEventReporter(sessionId, "Playback");
        mContentReporter = new PlaybackEventReporter(sessionId, "Content");
        mSmoothStreamingReporter = new PlaybackEventReporter(sessionId, "SmoothStreaming");
        mLicensingReporter = new PlaybackEventReporter(sessionId, "Licensing");
    }

    @Nonnull
    public PlaybackEventReporter getPlaybackReporter() {
        return mPlaybackReporter;
    }

    @Nonnull
    public PlaybackEventReporter getContentReporter() {
        return mContentReporter;
    }

    @Nonnull
    public PlaybackEventReporter getSmoothStreamingReporter() {
        return mSmoothStreamingReporter;
    }

    @Nonnull
    public PlaybackEventReporter getLicensingReporter() {
        return mLicensingReporter;
    }
}

/*
 * Wraps one content reporter, adds ContentSession tags to it, reports URL fetch errors through it,
 * and remembers which session it is bound to. The tag setters skip null values, and a tag with the
 * same key replaces the earlier one. Binding records the session and tags its type; releasing only
 * forgets the session and leaves the tags in place.
 */
package com.amazon.avod.qos.listeners;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports the QOS events of one content session (of a cache or download task) through its reporter.
 */
public class QoSEventManager {
    private static final String TAG_TYPE = "ContentSession";

    private final PlaybackEventReporter mPlaybackEventReporter;
    private ContentSession mBoundSession;

    /**
     * Package-private, so instances come from the factory, which supplies the reporter.
     */
    QoSEventManager(@Nonnull final PlaybackEventReporter playbackEventReporter) {
        mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
    }

    @Nonnull
    public PlaybackEventReporter getPlaybackEventReporter() {
        return mPlaybackEventReporter;
    }

    public void setQosNote(@Nullable final String qosNote) {
        if (qosNote != null) {
            mPlaybackEventReporter.appendReportingTag("qosNote", qosNote, TAG_TYPE);
        }
    }

    public void setContentSessionType(@Nonnull final ContentSessionType sessionType) {
        mPlaybackEventReporter.appendReportingTag("sessionType", sessionType.name(), TAG_TYPE);
    }

    public void setAudioLanguage(@Nullable final String audioLanguage) {
        if (audioLanguage != null) {
            mPlaybackEventReporter.appendReportingTag("audioLanguage", audioLanguage, TAG_TYPE);
        }
    }

    public void reportErrorFetchingContentUrls(@Nonnull final ContentException exception, final boolean isCritical) {
        // The code comes from the error code's reportable string, and the exception message, which
        // may be null, is passed as details under the source ContentUrlFetcher.
        mPlaybackEventReporter.reportError(exception.getErrorCode().toReportableString(),
                "Error fetching content URLs", exception.getMessage(), "ContentUrlFetcher", isCritical);
    }

    public synchronized void bindListeners(@Nonnull final ContentSession session, @Nonnull final ContentSessionType sessionType) {
        // Rebinding overwrites the session without checking the old one, and the new sessionType
        // tag replaces the earlier one.
        mBoundSession = Preconditions.checkNotNull(session, "session");
        setContentSessionType(sessionType);
    }

    public synchronized void releaseListeners() {
        // The sessionType tag stays on the reporter after release.
        mBoundSession = null;
    }

    @Nullable
    public synchronized ContentSession getBoundSession() {
        return mBoundSession;
    }
}

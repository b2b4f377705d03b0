/*
 * Adapts the player-facing reporter interface onto a session's QOS context and reporters. Session
 * ids and the title come from the client context. Errors and both metric forms go first to the QOS
 * reporter and then to the standalone reporter, while feature availability and tags go only to the
 * QOS reporter.
 */
package com.amazon.avod.qos.listeners;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.model.QosClientContext;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The playback reporter the player sees: reports go to the session's QOS playback reporter, and
 * errors and metrics also to its standalone reporter.
 */
public class DefaultPlaybackEventReporter implements com.amazon.avod.playback.PlaybackEventReporter {
    /**
     * The source stamped on errors reported through the three-argument reportError.
     */
    private static final String DEFAULT_ERROR_SOURCE = "Playback";

    private final QosClientContext mClientContext;
    private final PlaybackEventReporter mQosReporter;
    private final StandaloneEventReporter mStandaloneReporter;

    public DefaultPlaybackEventReporter(@Nonnull final QosClientContext clientContext,
                                        @Nonnull final PlaybackEventReporter qosReporter,
                                        @Nonnull final StandaloneEventReporter standaloneReporter) {
        mClientContext = Preconditions.checkNotNull(clientContext, "clientContext");
        mQosReporter = Preconditions.checkNotNull(qosReporter, "qosReporter");
        mStandaloneReporter = Preconditions.checkNotNull(standaloneReporter, "standaloneReporter");
    }

    @Nonnull
    @Override
    public String getPrimitiveSessionId() {
        return mClientContext.getSessionId();
    }

    @Nonnull
    @Override
    public String getUserWatchSessionId() {
        // Takes userWatchSessionId from the session context, or falls back to the primitive
        // session id when the app named none.
        return mClientContext.getUserWatchSessionId();
    }

    @Override
    public MetricsBuilder createMetricsBuilder() {
        // Pre-fills the title id as the asin, so callers only add type, subtype and note; a null
        // title leaves the asin unset.
        return new MetricsBuilder().asin(mClientContext.getTitleId());
    }

    @Override
    public void reportFeatureAvailability(@Nonnull final String name, final boolean isAvailable) {
        mQosReporter.reportFeatureAvailability(name, isAvailable);
    }

    @Override
    public void reportError(@Nonnull final String code, @Nonnull final String message, @Nullable final String details,
                            @Nonnull final String source, final boolean isCritical) {
        // The QOS reporter goes first; if it throws, the standalone report is never made.
        mQosReporter.reportError(code, message, details, source, isCritical);
        mStandaloneReporter.reportError(code, message, details, source, isCritical);
    }

    @Override
    public void reportMetric(@Nonnull final MetricsBuilder metricsBuilder) {
        // Both reporters get the same builder instance, not a copy.
        mQosReporter.reportMetric(metricsBuilder);
        mStandaloneReporter.reportMetric(metricsBuilder);
    }

    @Override
    public void reportMetric(@Nonnull final String name, @Nullable final String configurationId,
                             @Nullable final TimeSpan duration, @Nullable final String pageId,
                             @Nullable final String refMarker) {
        mQosReporter.reportMetric(name, configurationId, duration, pageId, refMarker);
        mStandaloneReporter.reportMetric(name, configurationId, duration, pageId, refMarker);
    }

    /**
     * A non-critical error of the playback itself.
     */
    @Override
    public void reportError(@Nonnull final String description, @Nonnull final String errorCode,
                            @Nullable final String errorMessage) {
        // The arguments change places: errorCode becomes the code, description the message, and
        // errorMessage the details. For example, reportError("Decoder stalled", "E42", null)
        // reports code E42 with the message Decoder stalled, source Playback, and non-critical, to
        // both reporters.
        reportError(errorCode, description, errorMessage, DEFAULT_ERROR_SOURCE, false);
    }

    @Override
    public void appendReportingTag(@Nonnull final String key, @Nonnull final String value, @Nonnull final String type) {
        // The standalone reporter never receives these tags.
        mQosReporter.appendReportingTag(key, value, type);
    }
}

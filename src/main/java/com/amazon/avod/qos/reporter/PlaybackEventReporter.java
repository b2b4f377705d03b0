package com.amazon.avod.qos.reporter;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports the QOS events of one kind (playback, content, licensing, ...) of one session, with the
 * reporting tags appended to it. There is no QOS service to send them to: they are logged.
 */
public class PlaybackEventReporter {
    private final String mSessionId;
    private final String mCategory;
    private final Map<String, String> mReportingTags = new ConcurrentHashMap<>();

    public PlaybackEventReporter(@Nonnull final String sessionId, @Nonnull final String category) {
        mSessionId = Preconditions.checkNotNull(sessionId, "sessionId");
        mCategory = Preconditions.checkNotNull(category, "category");
    }

    @Nonnull
    public String getSessionId() {
        return mSessionId;
    }

    public void reportError(@Nonnull final String code, @Nonnull final String message, @Nullable final String details,
                            @Nonnull final String source, final boolean isCritical) {
        DLog.warnf("QOS %s %s error%s %s from %s: %s (%s) %s", mCategory, mSessionId, isCritical ? " (critical)" : "",
                code, source, message, details, mReportingTags);
    }

    public void reportMetric(@Nonnull final MetricsBuilder metricsBuilder) {
        DLog.logf("QOS %s %s metric %s %s", mCategory, mSessionId, metricsBuilder, mReportingTags);
    }

    public void reportMetric(@Nonnull final String name, @Nullable final String configurationId,
                             @Nullable final TimeSpan duration, @Nullable final String pageId,
                             @Nullable final String refMarker) {
        DLog.logf("QOS %s %s metric %s config=%s duration=%s page=%s ref=%s %s", mCategory, mSessionId, name,
                configurationId, duration, pageId, refMarker, mReportingTags);
    }

    public void reportFeatureAvailability(@Nonnull final String name, final boolean isAvailable) {
        DLog.logf("QOS %s %s feature %s available=%b", mCategory, mSessionId, name, isAvailable);
    }

    /**
     * Adds a tag that goes with every later report; a tag of the same key and type is replaced.
     */
    public void appendReportingTag(@Nonnull final String key, @Nonnull final String value, @Nonnull final String type) {
        mReportingTags.put(type + ":" + Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(value, "value"));
    }
}

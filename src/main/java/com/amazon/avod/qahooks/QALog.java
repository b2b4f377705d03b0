/*
 * Builds one QA log line: the static factory fixes the event, chained addMetric calls fill the
 * metrics, and send writes both through DLog.
 */
package com.amazon.avod.qahooks;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One line of the QA log: an event with its metrics, written when sent.
 */
public final class QALog {
    private final PlaybackQAEvent mEvent;
    /**
     * LinkedHashMap keeps metrics in the order added, so the logged map reads in call order;
     * adding a metric again replaces its value but keeps its first position, and null values are
     * kept.
     */
    private final Map<PlaybackQAMetric, Object> mMetrics = new LinkedHashMap<>();

    private QALog(@Nonnull final PlaybackQAEvent event) {
        mEvent = Preconditions.checkNotNull(event, "event");
    }

    @Nonnull
    public static QALog newQALog(@Nonnull final PlaybackQAEvent event) {
        return new QALog(event);
    }

    @Nonnull
    public QALog addMetric(@Nonnull final PlaybackQAMetric metric, @Nullable final Object value) {
        mMetrics.put(Preconditions.checkNotNull(metric, "metric"), value);
        return this;
    }

    public void send() {
        DLog.logf("QA: %s %s", mEvent, mMetrics);
    }
}

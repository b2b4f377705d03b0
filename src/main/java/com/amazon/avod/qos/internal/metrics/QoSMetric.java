package com.amazon.avod.qos.internal.metrics;

import com.amazon.avod.qos.metadata.QOSEventName;

import javax.annotation.Nonnull;

/**
 * The QOS metrics playback reports, each under its event name.
 */
public enum QoSMetric {
    Information(QOSEventName.Information),
    CacheStatus(QOSEventName.CacheStatus);

    private final QOSEventName mEventName;

    QoSMetric(@Nonnull final QOSEventName eventName) {
        mEventName = eventName;
    }

    @Nonnull
    public QOSEventName getEventName() {
        return mEventName;
    }
}

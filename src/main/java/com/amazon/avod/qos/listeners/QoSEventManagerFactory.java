/*
 * Creates a Content-category reporter with a fresh random session id, tags it with the title, and
 * wraps it in a QoS event manager.
 */
package com.amazon.avod.qos.listeners;

import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Makes the QOS event manager of one content session, under a new session id.
 */
public class QoSEventManagerFactory {
    @Nonnull
    public QoSEventManager newQoSEventManager(@Nonnull final VideoSpecification spec,
                                              @Nonnull final Map<String, String> sessionContext) {
        final PlaybackEventReporter reporter = new PlaybackEventReporter(UUID.randomUUID().toString(), "Content");
        // A null title id fails here, because appendReportingTag rejects null values.
        reporter.appendReportingTag("titleId", spec.getTitleId(), "Title");
        return new QoSEventManager(reporter);
    }
}

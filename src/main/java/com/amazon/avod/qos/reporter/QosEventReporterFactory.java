/*
 * Each call makes a new composite reporter set or a new standalone reporter; nothing is cached, so
 * callers must keep what they receive if they want to share tags.
 */
package com.amazon.avod.qos.reporter;

import com.amazon.avod.qos.model.QosClientContext;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;

import javax.annotation.Nonnull;

/**
 * Makes the QOS reporters of a playback session.
 */
public class QosEventReporterFactory {
    @Nonnull
    public CompositeSmoothStreamingEventReporter newQosEventReporter(@Nonnull final QosClientContext clientContext) {
        return new CompositeSmoothStreamingEventReporter(clientContext);
    }

    @Nonnull
    public StandaloneEventReporter newStandaloneEventReporter(@Nonnull final String sessionId) {
        return new StandaloneEventReporter(sessionId);
    }
}

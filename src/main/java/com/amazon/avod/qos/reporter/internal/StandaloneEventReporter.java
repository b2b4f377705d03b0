package com.amazon.avod.qos.reporter.internal;

import com.amazon.avod.qos.reporter.PlaybackEventReporter;

import javax.annotation.Nonnull;

/**
 * Reports the events of a session that stand alone, outside its QOS playback report.
 */
public class StandaloneEventReporter extends PlaybackEventReporter {
    public StandaloneEventReporter(@Nonnull final String sessionId) {
        super(sessionId, "Standalone");
    }
}

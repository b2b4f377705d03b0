/*
 * Receives the generic rebuffering marker from the event bus and writes one info log line, sending
 * no metric. The handler declares a checked data exception, and the constructor passes the metrics
 * manager to the base class.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.playback.event.RequiredRebufferingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RequiredRebufferingEventSubscriber extends EventSubscriber {
    private static String TAG = "RequiredRebufferingEventSubscriber";
    private final Logger slf4jLogger = LoggerFactory.getLogger(TAG);

    public RequiredRebufferingEventSubscriber(final MetricsManager metricsManager) {
        super(metricsManager);
    }

    @Subscribe
    public void onEvent(final RequiredRebufferingEvent requiredRebufferingEvent) throws CirrusInvalidDataException {
        slf4jLogger.info("Playback required rebuffering");
    }
}

/*
 * Receives the HLS rebuffering marker from the event bus and writes one info log line, sending no
 * metric. The constructor only passes the metrics manager up to the base class.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.playback.event.HLSRequiredRebufferingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HLSRequiredRebufferingEventSubscriber extends EventSubscriber {
    private static String TAG = "HLSRequiredRebufferingEventSubscriber";
    private final Logger slf4jLogger = LoggerFactory.getLogger(TAG);

    public HLSRequiredRebufferingEventSubscriber(final MetricsManager metricsManager) {
        super(metricsManager);
    }

    @Subscribe
    public void onEvent(final HLSRequiredRebufferingEvent hlsRequiredRebufferingEvent) throws Exception {
        slf4jLogger.info("HLS playback required rebuffering");
    }
}

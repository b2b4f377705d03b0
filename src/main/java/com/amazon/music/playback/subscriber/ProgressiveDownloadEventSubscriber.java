/*
 * Event-bus subscriber that writes one debug log line for each progressive download marker it
 * receives, with no metric reporting and no base class.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.playback.event.ProgressiveDownloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgressiveDownloadEventSubscriber {

    private static String TAG = "ProgressiveDownloadEventSubscriber";
    private final Logger slf4jLogger = LoggerFactory.getLogger(TAG);

    @Subscribe
    public void onEvent(final ProgressiveDownloadEvent progressiveDownloadEvent) {
        slf4jLogger.debug("Progressive download event received");
    }
}

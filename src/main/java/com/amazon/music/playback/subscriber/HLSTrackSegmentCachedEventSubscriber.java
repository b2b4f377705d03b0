/*
 * Event-bus subscriber that writes a debug log line for each HLS segment-cached marker it
 * receives; it extends no base class and takes no metrics manager.
 */
package com.amazon.music.playback.subscriber;

import com.amazon.music.playback.event.HLSTrackSegmentCachedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HLSTrackSegmentCachedEventSubscriber {
    private static String TAG = "HLSTrackSegmentCachedEventSubscriber";
    private final Logger slf4jLogger = LoggerFactory.getLogger(TAG);

    @Subscribe
    public void onEvent(final HLSTrackSegmentCachedEvent hlsTrackSegmentCachedEvent) {
        slf4jLogger.debug("HLS track segment cached");
    }
}

/*
 * Reports UI metrics for cloud queue ads. Two methods send an impression (content view) event
 * through MetricsLogger, stamped with the current time and tagged with the screen where the ad
 * appeared. The other two publish tap interaction events when the user clicks the ad image or
 * skips the ad. Every event carries the block reference taken from the AdMediaItem, so all of them
 * can be tied to the same ad. Callers reach the single shared instance through get().
 */
package com.amazon.mp3.cloudqueue.metrics;

import androidx.annotation.NonNull;

import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;

public class CloudQueueUIMetricsManager {
    /**
     * Created lazily on the first get() call; volatile makes an assigned instance visible to other
     * threads.
     */
    private static volatile CloudQueueUIMetricsManager instance = null;

    public static CloudQueueUIMetricsManager get() {
        if (instance == null) {
            instance = new CloudQueueUIMetricsManager();
        }
        return instance;
    }

    /**
     * sendNowPlayingAdUIContentViewEvent fires a mts ui interaction event upon the cloud queue ad impression
     */
    public void sendNowPlayingAdUIContentViewEvent(@NonNull AdMediaItem adMediaItem) {
        MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.NOW_PLAYING)
                .withBlockRef(adMediaItem.getAdBlockRef())
                .withImpressionTimestamp(System.currentTimeMillis())
                .build());
    }

    /**
     * Same impression event as the now-playing one, except the container is MINI_TRANSPORT, so the
     * metric shows that the ad was seen in the mini player.
     */
    public void sendMiniPlayerAdUIContentViewEvent(@NonNull AdMediaItem adMediaItem) {
        MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.MINI_TRANSPORT)
                .withBlockRef(adMediaItem.getAdBlockRef())
                .withImpressionTimestamp(System.currentTimeMillis())
                .build());
    }

    /**
     * sendAdClickingEvent fires a mts ui interaction user event upon the cloud queue ad clicking
     */

    public void sendAdClickingEvent(@NonNull AdMediaItem adMediaItem) {
        // Publishes directly from the event builder rather than through MetricsLogger; the
        // "clickAdImage" name identifies the interaction.
        UserInteractionAppEvent.builder("clickAdImage")
                .withInteractionType(InteractionType.TAP)
                .withBlockRef(adMediaItem.getAdBlockRef())
                .publish();
    }

    /**
     * sendAdSkipClickingEvent fires a mts ui interaction user event upon the cloud queue ad skip clicking
     */

    public void sendAdSkipClickingEvent(@NonNull AdMediaItem adMediaItem) {
        UserInteractionAppEvent.builder("clickSkipInAd")
                .withBlockRef(adMediaItem.getAdBlockRef())
                .withInteractionType(InteractionType.TAP)
                .publish();
    }
}

/*
 * Redirects MTS events for Alexa stream items around the normal send path. A
 * StreamingTerminatedEvent for an AlexaMediaItem is handed to an
 * AlexaStreamingTerminatedEventHandler instead of being sent. A StreamingInitiatedEvent for such
 * an item first updates that handler's termination reason and is then sent. All other events go to
 * the wrapped default sender along with a computed flush flag.
 */
package com.amazon.mp3.voice;

import com.amazon.mp3.cloudqueue.sequencer.PlaybackActionCapabilityQueryable;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingTerminatedEvent;

public class AlexaAwareMTSMetricsSender extends MTSMetricsSender {

    /**
     * Receives every event that is not diverted, through its overload that takes the flush flag.
     */
    private MTSMetricsSender mDefaultSender;

    /**
     * There is one handler per sender, and it is constructed with this sender as its argument.
     */
    private final AlexaStreamingTerminatedEventHandler mAlexaStreamingTerminatedEventHandler = new AlexaStreamingTerminatedEventHandler(this);

    public AlexaAwareMTSMetricsSender(final PlaybackConfig config, final MetricsManager metricsManager, final MTSMetricsSender defaultSender) {
        super(config, metricsManager);
        mDefaultSender = defaultSender;
    }

    @Override
    public void sendMetricsEvent(final MTSEvent event, final MetricsInfo metricsInfo) {

        if (metricsInfo != null) {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            if (mediaItem instanceof AlexaMediaItem) {
                if (event instanceof StreamingTerminatedEvent) {
                    // Returning here keeps this event away from the default sender on this path.
                    mAlexaStreamingTerminatedEventHandler.submit((StreamingTerminatedEvent) event);
                    return;
                } else if (event instanceof StreamingInitiatedEvent) {
                    mAlexaStreamingTerminatedEventHandler.updateTerminationReason((AlexaMediaItem) mediaItem);
                }

            }
        }
        // Flush is requested only for terminated events whose item implements
        // PlaybackActionCapabilityQueryable. An AlexaMediaItem's terminated event already returned
        // above and never gets here.
        boolean flush = (metricsInfo != null && metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM) instanceof PlaybackActionCapabilityQueryable) &&
                event instanceof StreamingTerminatedEvent;
        mDefaultSender.sendMetricsEvent(event, flush);
    }
}

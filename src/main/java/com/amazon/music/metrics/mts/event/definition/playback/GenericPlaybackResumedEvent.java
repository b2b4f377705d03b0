/*
 * Builds a version 1 playbackResumed metric for a generic playable item: the base takes the source
 * and entity types plus the asin read from trackInfo, and this class adds the resume reason,
 * delay, progress in seconds and subscription mode.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.ResumeReason;

/**
 * Playback of an item resumed after a pause or a seek.
 */
public class GenericPlaybackResumedEvent extends GenericPlaybackEvent {

    /**
     * @param audioVideoToggleInfo the audio/video toggle state, or null when the item has none
     */
    public GenericPlaybackResumedEvent(final AudioVideoToggleMetricsInfo audioVideoToggleInfo,
                                       final TrackPlaybackInfo trackInfo,
                                       final ResumeReason resumeReason,
                                       final long initialPlaybackDelayMilliseconds,
                                       final long trackProgressMilliseconds,
                                       final PlaybackSourceType playbackSourceType,
                                       final PlaybackEntityType playbackEntityType) {
        // trackInfo must be non-null, since both the asin here and the subscription mode below are
        // read from it.
        super("playbackResumed", 1L, playbackSourceType, playbackEntityType, trackInfo.getAsin());
        addAttribute("resumeReason", resumeReason.getMetricValue());
        addAttribute("initialPlaybackDelayMilliseconds", initialPlaybackDelayMilliseconds);
        // Progress arrives in milliseconds but is sent in rounded seconds under the key
        // trackProgress, while the delay above stays in milliseconds.
        addAttribute("trackProgress", new EventTimeConverter().convertToRoundedSeconds(trackProgressMilliseconds));
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
    }
}

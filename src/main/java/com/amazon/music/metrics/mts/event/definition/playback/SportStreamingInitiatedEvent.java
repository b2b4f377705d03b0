/*
 * Builds a sportStreamingInitiated metric: the sport base records the programme, then this class
 * adds the initial delay in milliseconds, the initiation reason and the player type.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.InitiationReason;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.MediaType;

/**
 * Streaming of a sport programme started.
 */
public class SportStreamingInitiatedEvent extends SportStreamingEvent {

    public SportStreamingInitiatedEvent(String entityId, EntityIdType entityIdType, EntityType entityType,
                                        String mediaItemId, MediaType mediaType, String source,
                                        String contentSubscriptionMode, long initialPlaybackDelayMilliseconds,
                                        InitiationReason initiationReason, BitRate bitRate,
                                        MediaPlayerType mediaPlayerType, String mediaPlayerName) {
        // bitRate and mediaPlayerName are passed on to the base, which skips a null bitRate; the
        // delay is not a base field, so it is added below.
        super("sportStreamingInitiated", entityId, entityIdType, entityType, mediaItemId, mediaType, source,
                contentSubscriptionMode, bitRate, mediaPlayerName);
        addAttribute("initialPlaybackDelayMilliseconds", initialPlaybackDelayMilliseconds);
        // Unlike bitRate, initiationReason and mediaPlayerType are dereferenced unconditionally
        // and must be non-null.
        addAttribute("initiationReason", initiationReason.getMetricValue());
        addAttribute("mediaPlayerType", mediaPlayerType.getMetricValue());
    }
}

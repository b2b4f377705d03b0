/*
 * Builds a sportStreamingRequiredReBuffering metric: the sport base records the programme, then
 * this class adds the buffered time before the stall and the playback position, both in
 * milliseconds, plus bytes read, player type and cache hit status.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.MediaType;

/**
 * A sport programme stopped to buffer while playing.
 */
public class SportStreamingRequiredRebufferingEvent extends SportStreamingEvent {

    public SportStreamingRequiredRebufferingEvent(String entityId, EntityIdType entityIdType, EntityType entityType,
                                                  String mediaItemId, MediaType mediaType, String source,
                                                  String contentSubscriptionMode, BitRate bitRate,
                                                  long bufferBeforeMilliseconds, long positionMilliseconds,
                                                  long bytesRead, MediaPlayerType mediaPlayerType,
                                                  CacheHitStatus cacheHitStatus, String mediaPlayerName) {
        // The event name spells ReBuffering with a capital B, as the ad rebuffering event does.
        super("sportStreamingRequiredReBuffering", entityId, entityIdType, entityType, mediaItemId, mediaType, source,
                contentSubscriptionMode, bitRate, mediaPlayerName);
        addAttribute("bufferBeforeMilliseconds", bufferBeforeMilliseconds);
        addAttribute("positionMilliseconds", positionMilliseconds);
        addAttribute("bytesRead", bytesRead);
        // Both mediaPlayerType and cacheHitStatus are dereferenced without a null check, so each
        // must be non-null.
        addAttribute("mediaPlayerType", mediaPlayerType.getMetricValue());
        addAttribute("cacheHitStatus", cacheHitStatus.getMetricValue());
    }
}

/*
 * Builds a sportStreamingTerminated metric: the sport base records the programme, then this class
 * adds total buffering time, player type, cache status, termination reason, furthest position
 * reached and rebuffer count.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.MediaType;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * Streaming of a sport programme ended.
 */
public class SportStreamingTerminatedEvent extends SportStreamingEvent {

    public SportStreamingTerminatedEvent(String entityId, EntityIdType entityIdType, EntityType entityType,
                                         String mediaItemId, MediaType mediaType, String source,
                                         String contentSubscriptionMode, BitRate bitRate, long totalBufferTimeMilliseconds,
                                         MediaPlayerType mediaPlayerType, CacheHitStatus cacheHitStatus,
                                         TerminationReason terminationReason, long maxPositionSeconds, int numRebuffers,
                                         String mediaPlayerName) {
        super("sportStreamingTerminated", entityId, entityIdType, entityType, mediaItemId, mediaType, source,
                contentSubscriptionMode, bitRate, mediaPlayerName);
        // Buffer time is in milliseconds while the furthest position below is in seconds; a stream
        // that buffered 2.5 s and reached 90 s sends 2500 and 90.
        addAttribute("totalBufferTimeMilliseconds", totalBufferTimeMilliseconds);
        // mediaPlayerType, cacheHitStatus and terminationReason are dereferenced here and must all
        // be non-null.
        addAttribute("mediaPlayerType", mediaPlayerType.getMetricValue());
        addAttribute("cacheHitStatus", cacheHitStatus.getMetricValue());
        addAttribute("terminationReason", terminationReason.getMetricValue());
        addAttribute("maxPositionSeconds", maxPositionSeconds);
        // numRebuffers is an int supplied by the caller; it is not derived from the buffer time.
        addAttribute("numRebuffers", numRebuffers);
    }
}

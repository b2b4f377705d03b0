/*
 * Builds a version 1 adStreamingTerminated metric. The terminated base records the track, reason,
 * selection source, player, timing and initiation info, and can throw CirrusInvalidDataException
 * before anything here runs; this class then appends ad-specific counts, delivery details and the
 * explicit filter flag.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * Streaming of an ad ended.
 */
public class AdStreamingTerminatedEvent extends PlaybackTerminatedEvent {

    /**
     * @throws CirrusInvalidDataException when the initial playback delay is out of range
     */
    public AdStreamingTerminatedEvent(TrackPlaybackInfo trackInfo, TerminationReason terminationReason,
                                      SelectionSourceInfo selectionSourceInfo, MediaPlayerType playerType,
                                      long playedMilliseconds, long totalMilliseconds, long initialPlaybackDelayMilliseconds,
                                      PlaybackInitiationInfo playbackInitiationInfo, int playCount,
                                      ResourceType resourceType, long bytesRead, CacheHitStatus cacheStatus,
                                      String source, BitRate bitRate, boolean isExplicitLanguageFilterOn)
            throws CirrusInvalidDataException {
        // Total time is passed ahead of played time, the reverse of this constructor's own
        // parameter order; LocalPlaybackTerminatedEvent does the same, so keep the two in step
        // with the base's order.
        super("adStreamingTerminated", 1L, trackInfo, terminationReason, selectionSourceInfo, playerType,
                totalMilliseconds, playedMilliseconds, initialPlaybackDelayMilliseconds, playbackInitiationInfo);
        // playCount is stored as given with no range check.
        addAttribute("playCount", playCount);
        // resourceType, cacheStatus and bitRate must be non-null.
        addAttribute("resourceType", resourceType.getMetricValue());
        addAttribute("bytesRead", bytesRead);
        // The parameter is cacheStatus but the stored key is cacheHitStatus, matching the
        // rebuffering and sport events.
        addAttribute("cacheHitStatus", cacheStatus.getMetricValue());
        addAttribute("source", source);
        addAttribute("bitRate", bitRate.getMetricValue());
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
    }
}

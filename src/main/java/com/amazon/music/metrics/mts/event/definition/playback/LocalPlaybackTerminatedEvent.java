/*
 * Builds a version 1 localPlaybackTerminated metric for device-stored tracks; the terminated base
 * records track, reason, source, player, timing and initiation info and may throw, and this class
 * adds the explicit filter flag and on-demand queue state.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * Playback of a track stored on the device ended.
 */
public class LocalPlaybackTerminatedEvent extends PlaybackTerminatedEvent {

    /**
     * @throws CirrusInvalidDataException when the initial playback delay is out of range
     */
    public LocalPlaybackTerminatedEvent(TrackPlaybackInfo trackInfo, TerminationReason terminationReason,
                                        SelectionSourceInfo selectionSourceInfo, MediaPlayerType playerType,
                                        long playedMilliseconds, long totalMilliseconds, long initialPlaybackDelayMilliseconds,
                                        PlaybackInitiationInfo playbackInitiationInfo, boolean isExplicitLanguageFilterOn,
                                        boolean isOnDemandQueue) throws CirrusInvalidDataException {
        // As in AdStreamingTerminatedEvent, total time is passed before played time, the reverse
        // of this constructor's parameters.
        super("localPlaybackTerminated", 1L, trackInfo, terminationReason, selectionSourceInfo, playerType,
                totalMilliseconds, playedMilliseconds, initialPlaybackDelayMilliseconds, playbackInitiationInfo);
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
        // The queue flag goes through the base's setter rather than addAttribute, unlike
        // TrackPlayedLocallyEvent, which adds isOnDemandQueue directly.
        setIsOnDemandQueue(isOnDemandQueue);
    }
}

/*
 * Builds a version 1 trackPlayedLocally metric; the threshold base records track, progress,
 * selection source and termination reason, and this class adds the on-demand queue and shuffle
 * flags.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * A track stored on the device was played far enough to count as played.
 */
public class TrackPlayedLocallyEvent extends PlaybackThresholdEvent {

    public TrackPlayedLocallyEvent(final TrackPlaybackInfo trackInfo, final long trackProgressMilliseconds,
                                   final SelectionSourceInfo selectionSourceInfo, final TerminationReason terminationReason,
                                   final boolean isOnDemandQueue, final boolean isShufflePlay) {
        super("trackPlayedLocally", 1L, trackInfo, trackProgressMilliseconds, selectionSourceInfo, terminationReason);
        // Here isOnDemandQueue is an ordinary attribute, while LocalPlaybackTerminatedEvent sets
        // it through the base's setter.
        addAttribute("isOnDemandQueue", isOnDemandQueue);
        addAttribute("isShufflePlay", isShufflePlay);
    }
}

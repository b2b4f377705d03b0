/*
 * Builds a version 1 trackStreamed metric; the threshold base records track, progress, selection
 * source and termination reason, and this class adds the explicit-language filter, on-demand queue
 * and shuffle flags.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * A streamed track was played far enough to count as played.
 */
public class TrackStreamedEvent extends PlaybackThresholdEvent {

    public TrackStreamedEvent(final TrackPlaybackInfo trackInfo, final long trackProgressMilliseconds,
                              final SelectionSourceInfo selectionSourceInfo, final boolean isExplicitLanguageFilterOn,
                              final TerminationReason terminationReason, final boolean isOnDemandQueue,
                              final boolean isShufflePlay) {
        super("trackStreamed", 1L, trackInfo, trackProgressMilliseconds, selectionSourceInfo, terminationReason);
        // Compared with TrackPlayedLocallyEvent, only the explicit filter flag is extra; the other
        // two flags use the same keys.
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
        addAttribute("isOnDemandQueue", isOnDemandQueue);
        addAttribute("isShufflePlay", isShufflePlay);
    }
}

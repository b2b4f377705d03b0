/*
 * Builds a version 1 adStreamed metric; the threshold base adds the track, progress and selection
 * source attributes, and this class adds only the explicit-language filter flag.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * An ad was played far enough to count as streamed.
 */
public class AdStreamedEvent extends PlaybackThresholdEvent {

    public AdStreamedEvent(final TrackPlaybackInfo trackInfo, final long trackProgressMilliseconds,
                           final SelectionSourceInfo selectionSourceInfo, final boolean isExplicitLanguageFilterOn) {
        // Uses the base constructor that takes no termination reason, unlike the track threshold
        // events.
        super("adStreamed", 1L, trackInfo, trackProgressMilliseconds, selectionSourceInfo);
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);
    }
}

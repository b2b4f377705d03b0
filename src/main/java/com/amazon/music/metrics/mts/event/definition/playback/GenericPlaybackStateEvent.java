/*
 * Builds a version 1 playbackState metric for a generic item, taking the asin directly from the
 * caller and adding whether the item is playing and a delay in milliseconds.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;

/**
 * An item started or stopped playing.
 */
public class GenericPlaybackStateEvent extends GenericPlaybackEvent {

    /**
     * @param audioVideoToggleInfo the audio/video toggle state, or null when the item has none
     */
    public GenericPlaybackStateEvent(final AudioVideoToggleMetricsInfo audioVideoToggleInfo,
                                     final String asin,
                                     final boolean isPlaying,
                                     final long delayMilliseconds,
                                     final PlaybackSourceType playbackSourceType,
                                     final PlaybackEntityType playbackEntityType) {
        // Unlike the resumed variant, no TrackPlaybackInfo is needed, so a bare asin string
        // suffices here.
        super("playbackState", 1L, playbackSourceType, playbackEntityType, asin);
        addAttribute("isPlaying", isPlaying);
        addAttribute("delayMilliseconds", delayMilliseconds);
    }
}

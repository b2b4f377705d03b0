/*
 * Builds a version 1 lyricsViewedNowPlaying metric recording which track's lyrics were shown,
 * under which subscription modes, how many times, in which view and for how long.
 */
package com.amazon.music.metrics.mts.event.definition.lyrics;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.LyricsViewType;

/**
 * The customer viewed the lyrics of the playing track.
 */
public class LyricsViewedNowPlayingEvent extends MTSEvent {

    public LyricsViewedNowPlayingEvent(final String asin, final String contentSubscriptionMode,
                                       final String subContentSubscriptionMode, final int viewedCount,
                                       final LyricsViewType lyricsViewType, final long durationMilliseconds) {
        super("lyricsViewedNowPlaying", 1L);
        // Only lyricsViewType is dereferenced; the other values are handed to addAttribute as
        // given, with no range or null check here.
        addAttribute("asin", asin);
        addAttribute("contentSubscriptionMode", contentSubscriptionMode);
        addAttribute("subContentSubscriptionMode", subContentSubscriptionMode);
        addAttribute("viewedCount", viewedCount);
        // lyricsViewType must be non-null or this throws.
        addAttribute("lyricsViewType", lyricsViewType.getMetricValue());
        // The duration stays in milliseconds; no conversion is applied.
        addAttribute("durationMilliseconds", durationMilliseconds);
    }
}

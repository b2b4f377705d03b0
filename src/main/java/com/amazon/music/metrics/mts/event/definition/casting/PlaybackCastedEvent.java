package com.amazon.music.metrics.mts.event.definition.casting;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * Playback was handed to a casting device; the latency is from the request to the device playing.
 */
public class PlaybackCastedEvent extends MTSEvent {

    public PlaybackCastedEvent(final String castingCategory, final long latencyInMS, final long specificEventVersion) {
        super("playbackCasted", specificEventVersion);
        if (castingCategory != null) {
            addAttribute("castingCategory", castingCategory);
        }
        addAttribute("latencyInMS", latencyInMS);
    }
}

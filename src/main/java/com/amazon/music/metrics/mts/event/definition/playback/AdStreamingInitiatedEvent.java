/*
 * Builds an adStreamingInitiated metric on the shared streaming-initiated base, then adds the
 * initial delay in milliseconds and the reason string.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Streaming of an ad started.
 */
public class AdStreamingInitiatedEvent extends StreamingInitiatedEvent {

    /**
     * @param initiationReason the name of the change that started the ad
     */
    public AdStreamingInitiatedEvent(final TrackPlaybackInfo trackInfo, final SelectionSourceInfo selectionSourceInfo,
                                     final String source, final boolean isExplicitLanguageFilterOn,
                                     final long initialPlaybackDelayMilliseconds, final String initiationReason) {
        // The event name goes last here, after source; both are strings, so swapping them would
        // still compile and send the source as the name.
        super(trackInfo, selectionSourceInfo, source, isExplicitLanguageFilterOn, "adStreamingInitiated");
        addAttribute("initialPlaybackDelayMilliseconds", initialPlaybackDelayMilliseconds);
        addAttribute("initiationReason", initiationReason);
    }
}

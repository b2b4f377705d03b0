package com.amazon.music.metrics.mts.event.definition.playback;

import androidx.annotation.Nullable;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Sample audio streaming initiated event.
 */
public class SampleStreamingInitiatedEvent extends MTSEvent {
    /**
     * Constructor for the sample streaming initiated event.
     *
     * @param isDirectedPlay      The value of direct play
     * @param source              The value of the source origin
     * @param selectionSourceInfo The information about the triggered source
     * @param asin                The asin of the sample
     * @param isMuted             Whether the sample is muted
     */
    public SampleStreamingInitiatedEvent(final boolean isDirectedPlay,
                                         final String source,
                                         final SelectionSourceInfo selectionSourceInfo,
                                         final String asin,
                                         @Nullable final boolean isMuted) {
        super("sampleStreamingInitiated", 1L);

        // Both flags are passed as booleans, not as strings.
        addAttribute("isDirectedPlay", isDirectedPlay);
        addAttribute("source", source);
        // selectionSourceInfo and its selection source type must both be non-null, or a
        // NullPointerException is thrown.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        // The asin is sent as given; there is no "0" fallback as in PlaybackThresholdEvent.
        addAttribute("asin", asin);
        addAttribute("isMuted", isMuted);
    }
}

/*
 * Builds the sample-track streaming metric, schema "sampleTrackStreamed" version 1, entirely in
 * its constructor: each argument becomes one attribute, and the progress is converted from
 * milliseconds to seconds before it is recorded.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import androidx.annotation.Nullable;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

public class SampleTrackStreamedEvent extends MTSEvent {

    public SampleTrackStreamedEvent(boolean isDirectedPlay, @Nullable long trackProgressInMilliseconds,
            SelectionSourceInfo selectionSourceInfo, String asin, @Nullable boolean isTrackMuted) {
        super("sampleTrackStreamed", 1L);

        EventTimeConverter eventTimeConverter = new EventTimeConverter();
       // The seconds value, not the raw milliseconds, goes out as trackProgress, so consumers read
       // this attribute in seconds.
       long trackProgressInSeconds = eventTimeConverter.convertToRoundedSeconds(trackProgressInMilliseconds);

        addAttribute("isDirectedPlay", isDirectedPlay);
        addAttribute("trackProgress", trackProgressInSeconds);
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("asin", asin);
        addAttribute("isMuted", isTrackMuted);
    }
}

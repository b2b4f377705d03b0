package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Playback was paused because nobody seemed to be listening: the customer had not touched the
 * app for the given time since the last warning.
 */
public class GhostListeningInterruptedEvent extends MTSEvent {

    public GhostListeningInterruptedEvent(final long previousWarningPosition, final long secondsSinceLastTouch,
                                          final SelectionSourceInfo selectionSourceInfo) {
        super("ghostListeningInterrupted", 1L);
        addAttribute("previousWarningPosition", previousWarningPosition);
        addAttribute("secondsSinceLastTouch", secondsSinceLastTouch);
        // selectionSourceInfo and its source type must be non-null.
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
    }
}

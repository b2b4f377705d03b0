package com.amazon.avod.media.playback.reporting;

import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.playback.PlaybackEventReporter;

import javax.annotation.Nonnull;

/**
 * Reports (QOS) what happens in one video presentation.
 */
public interface VideoPresentationEventReporter {
    /**
     * Sets up reporting for the presentation; must come before the other calls.
     */
    void initialize(@Nonnull VideoPresentation videoPresentation, @Nonnull String sessionId);

    String getUserWatchSessionId();

    @Nonnull
    PlaybackEventReporter getPlaybackReporter();
}

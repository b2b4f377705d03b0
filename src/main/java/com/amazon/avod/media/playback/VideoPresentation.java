package com.amazon.avod.media.playback;

import com.amazon.avod.media.diagnostics.DiagnosticsController;

import javax.annotation.Nonnull;

/**
 * One title being prepared or played: its specification, its player and the listener told of its
 * life.
 */
public interface VideoPresentation {
    /** Sets the one listener told of this presentation's events, in place of the earlier one. */
    void setListener(@Nonnull VideoPresentationEventListener listener);

    @Nonnull
    VideoPlayer getPlayer();

    @Nonnull
    VideoSpecification getSpecification();

    /** @return the options the presentation was requested with */
    @Nonnull
    VideoOptions getVideoOptions();

    @Nonnull
    DiagnosticsController getDiagnosticsController();
}

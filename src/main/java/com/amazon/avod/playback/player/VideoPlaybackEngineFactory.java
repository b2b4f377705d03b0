/*
 * Factory that hands each caller a fresh engine bound to the one event transport given at
 * construction. The result does not depend on the renderer scheme, DRM scheme, reporters, manifest
 * capturer or event reporter passed in: every call builds a SimpleVideoPlaybackEngine.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDeviceReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Creates the playback engine of a session, posting its events on the session's event transport.
 */
public class VideoPlaybackEngineFactory {
    /**
     * Shared by every engine this factory creates, so all of them post events to the same
     * listeners.
     */
    private final PlaybackEventTransport mEventTransport;

    public VideoPlaybackEngineFactory(@Nonnull final PlaybackEventTransport eventTransport) {
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
    }

    @Nonnull
    public VideoPlaybackEngine createVideoPlaybackEngine(@Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final DrmScheme drmScheme,
            @Nonnull final AloysiusPlaybackReporter playbackReporter,
            @Nonnull final AloysiusInteractionReporter interactionReporter,
            @Nonnull final AloysiusPlayerHeuristicReporter heuristicReporter,
            @Nonnull final ManifestCapturerInterface manifestCapturer,
            @Nonnull final AloysiusDeviceReporter deviceReporter,
            @Nonnull final PlaybackEventReporter eventReporter) {
        // A new engine on each call; engines share nothing but the transport, so each keeps its
        // own position and content session.
        return new SimpleVideoPlaybackEngine(mEventTransport);
    }
}

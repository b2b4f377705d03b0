/*
 * Bundles the collaborators that one player's states reach through their base class:
 * configuration, event transport, renderer, data forwarder, renderer scheme and its controller,
 * and the playback and interaction reporters. Every field is final and every constructor argument
 * is null-checked, so each getter returns the same non-null object for the life of the instance.
 * The profiler is the one part not passed in; it is created here, so all states built on one
 * dependencies object record into a single profiler.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.player.PlaybackDataForwarder;
import com.amazon.avod.playback.renderer.VideoRenderer;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The parts of one player that its states work with.
 */
public class PlaybackStateDependencies {
    private final PlaybackConfig mConfig;
    private final PlaybackEventTransport mEventTransport;
    private final VideoRenderer mRenderer;
    private final PlaybackDataForwarder mDataForwarder;
    private final RendererScheme mRendererScheme;
    private final RendererSchemeController mRendererSchemeController;
    private final AloysiusPlaybackReporter mPlaybackEventReporter;
    private final AloysiusInteractionReporter mInteractionReporter;
    /**
     * Made per instance instead of being passed in, so two separate dependency objects never hold
     * the same profiler instance.
     */
    private final MediaProfiler mProfiler = new MediaProfiler();

    public PlaybackStateDependencies(@Nonnull final PlaybackConfig config,
            @Nonnull final PlaybackEventTransport eventTransport,
            @Nonnull final VideoRenderer renderer,
            @Nonnull final PlaybackDataForwarder dataForwarder,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final AloysiusPlaybackReporter playbackEventReporter,
            @Nonnull final AloysiusInteractionReporter interactionReporter) {
        // Checks run in field order, and Preconditions.checkNotNull throws a NullPointerException
        // whose message is the argument's name, so the first null argument aborts construction and
        // names itself.
        mConfig = Preconditions.checkNotNull(config, "config");
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mRenderer = Preconditions.checkNotNull(renderer, "renderer");
        mDataForwarder = Preconditions.checkNotNull(dataForwarder, "dataForwarder");
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
        mInteractionReporter = Preconditions.checkNotNull(interactionReporter, "interactionReporter");
    }

    @Nonnull
    public PlaybackConfig getConfig() {
        return mConfig;
    }

    @Nonnull
    public PlaybackEventTransport getEventTransport() {
        return mEventTransport;
    }

    @Nonnull
    public VideoRenderer getRenderer() {
        return mRenderer;
    }

    @Nonnull
    public PlaybackDataForwarder getDataForwarder() {
        return mDataForwarder;
    }

    @Nonnull
    public RendererScheme getRendererScheme() {
        return mRendererScheme;
    }

    @Nonnull
    public RendererSchemeController getRendererSchemeController() {
        return mRendererSchemeController;
    }

    @Nonnull
    public AloysiusPlaybackReporter getPlaybackEventReporter() {
        return mPlaybackEventReporter;
    }

    @Nonnull
    public AloysiusInteractionReporter getInteractionReporter() {
        return mInteractionReporter;
    }

    /**
     * Returns the profiler made at construction; callers record into this one object rather than
     * getting a fresh one per call.
     */
    @Nonnull
    public MediaProfiler getProfiler() {
        return mProfiler;
    }
}

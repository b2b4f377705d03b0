package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter;
import com.amazon.avod.playback.PlaybackSessionProtocol;
import com.amazon.avod.playback.player.PlaybackTimeline;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.renderer.VideoRenderer;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A state of the player's state machine: entered with the action that triggered it, run on each
 * tick, then left. A state can name the action to perform once it is done (its outgoing action).
 */
public abstract class PlaybackEngineState {
    public static final long NANOSECONDS_IN_A_MILLISECOND = 1000000L;

    protected final PlaybackStateDependencies mPlaybackStateDependencies;
    protected final PlaybackStateContext mPlaybackStateContext;
    protected final Ticker mTicker;
    private volatile Action mOutgoingAction;

    protected PlaybackEngineState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
                                  @Nonnull final PlaybackStateContext playbackStateContext,
                                  @Nonnull final Ticker ticker) {
        mPlaybackStateDependencies = Preconditions.checkNotNull(playbackStateDependencies, "playbackStateDependencies");
        mPlaybackStateContext = Preconditions.checkNotNull(playbackStateContext, "playbackStateContext");
        mTicker = Preconditions.checkNotNull(ticker, "ticker");
    }

    public abstract PlaybackState getState();

    public abstract void onEnter(@Nullable Action triggeringAction) throws MediaException;

    public abstract void onExecute() throws MediaException;

    public abstract void onExit() throws MediaException;

    /**
     * Handles a seek asked for while in this state.
     *
     * @return the state to move to (by default the seeking state, which carries the seek out); null to stay
     */
    @Nullable
    protected PlaybackState handleSeekAction(final SeekAction seekAction, final PlaybackState fromState)
            throws MediaException {
        return PlaybackState.Seeking;
    }

    /** @return the action to perform once this state is done; null for none */
    @Nullable
    public Action getOutgoingAction() {
        return mOutgoingAction;
    }

    protected void setOutgoingAction(@Nullable final Action outgoingAction) {
        mOutgoingAction = outgoingAction;
    }

    /** @return the time the player reports: the protocol's play position, unless the timeline pins another */
    protected long getPlaybackTimeInNanoseconds() {
        final PlaybackSessionProtocol protocol = getPlaybackSessionProtocol();
        return getTimeline().getTimeInNanos(protocol != null ? protocol.getPlayPositionInNanos() : 0);
    }

    protected void postEvent(@Nonnull final Object event) {
        mPlaybackStateDependencies.getEventTransport().postEvent(event);
    }

    /** @return the protocol of the content session; null before the content is loaded */
    @Nullable
    protected PlaybackSessionProtocol getPlaybackSessionProtocol() {
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        return contentSession != null ? contentSession.getProtocol() : null;
    }

    @Nonnull
    protected VideoRenderer getRenderer() {
        return mPlaybackStateDependencies.getRenderer();
    }

    @Nonnull
    protected AloysiusPlaybackReporter getPlaybackEventReporter() {
        return mPlaybackStateDependencies.getPlaybackEventReporter();
    }

    @Nonnull
    protected AloysiusInteractionReporter getInteractionReporter() {
        return mPlaybackStateDependencies.getInteractionReporter();
    }

    @Nonnull
    protected SubtitlesEngine getSubtitlesEngine() {
        return mPlaybackStateContext.getSubtitlesEngine();
    }

    @Nonnull
    protected PlaybackTimeline getTimeline() {
        return mPlaybackStateContext.getTimeline();
    }

    @Nonnull
    protected MediaProfiler getProfiler() {
        return mPlaybackStateDependencies.getProfiler();
    }
}

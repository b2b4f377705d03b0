package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackState;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.event.playback.LiveManifestRefreshEvent;
import com.amazon.avod.playback.event.playback.SeekEndEvent;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.playback.event.playback.SeekUpdateEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.PauseAction;
import com.amazon.avod.playback.player.actions.PlayAction;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.player.actions.SeekAction.SeekCause;
import com.amazon.avod.qos.internal.DurationTimer;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * State is responsible for coordinating the stop and restart of the pipeline in order to complete
 * a seek operation.
 */
public class SeekingState extends BufferingBaseState {

    /**
     * The seek target time the user is trying to reach. This can be a time outside of the current
     * time window.
     */
    private TimeSpan mToTime = null;
    /**
     * Whether the seek target can be resumed from already buffered data. After each seek it is
     * replaced with the result for the time actually reached.
     */
    private boolean mIsInCachedRegion = false;
    private SeekCause mSeekCause = SeekCause.MANUAL;
    /**
     * Cleared when the seek turns into an audio adaptation set restart, so that onExit posts no
     * SeekEndEvent.
     */
    private boolean mSendBufferStopOnExit = true;
    private final MediaSystemSharedDependencies mMediaSystemSharedDependencies;

    /**
     * Takes the ticker, tick interval and shared dependencies as arguments instead of resolving
     * them, unlike the public constructor.
     */
    SeekingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
                 @Nonnull final PlaybackStateContext playbackStateContext,
                 @Nonnull final Ticker ticker,
                 @Nonnull final TimeSpan tickInterval,
                 @Nonnull final MediaSystemSharedDependencies mediaSystemSharedDependencies) {
        super(playbackStateDependencies, playbackStateContext, ticker, tickInterval);
        mMediaSystemSharedDependencies = Preconditions.checkNotNull(mediaSystemSharedDependencies, "mediaSystemSharedDependencies");
    }

    public SeekingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
                        @Nonnull final PlaybackStateContext playbackStateContext) {
        this(playbackStateDependencies, playbackStateContext, Tickers.androidTicker(),
                playbackStateDependencies.getConfig().getPlaybackStateMachineTickInterval(),
                MediaSystemSharedDependencies.getInstance());
    }

    @Override
    public PlaybackState getState() {
        return PlaybackState.Seeking;
    }

    @Override
    public void onEnter(@Nullable final Action triggeringAction) throws MediaException {
        super.onEnter(triggeringAction);

        // Notify the Heuristics from the content session context about the new state
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        Preconditions.checkNotNull(contentSession, "Content session should be initialized in LoadingState");
        final Heuristics heuristics = contentSession.getContext().getHeuristics();
        if (heuristics != null) {
            heuristics.onPlaybackStateChange(HeuristicsPlaybackState.Seeking);
        }

        // Pause output and drop forwarded data before checking the action and repositioning, so
        // nothing from the old position plays on.
        getRenderer().pause();
        mPlaybackStateDependencies.getDataForwarder().flush();

        // Entering this state requires a SeekAction; any other action, or null, fails here.
        Preconditions.checkState(triggeringAction instanceof SeekAction,
                "Only a SeekAction should be used to enter the SeekingState.");
        final SeekAction seekAction = (SeekAction) triggeringAction;

        // Resolve toTime according to the timeline
        mToTime = contentSession.getContext().getSpecification().isLiveStream()
                ? resolveToTimeWindowBoundary(seekAction.getToTime(), false)
                : seekAction.getToTime();

        // Read before any seek moves the position.
        final long playPositionMs = getPlaybackTimeInNanoseconds() / PlaybackEngineState.NANOSECONDS_IN_A_MILLISECOND;

        DLog.logf("Entering seeking state, seekto time (ms): %d, current time (ms): %d", mToTime.getTotalMilliseconds(),
                playPositionMs);

        // For live streams this uses the target after clamping it to the window boundary.
        mIsInCachedRegion = canResumeFromTimeInNanos(mToTime.getTotalNanoSeconds());

        // The position before the seek, shared by the start event, interaction report and manifest
        // refresh event.
        final TimeSpan fromTime = new TimeSpan(getPlaybackTimeInNanoseconds());
        mSeekCause = seekAction.getSeekCause();
        final SeekStartEvent seekStartEvent = new SeekStartEvent(fromTime, mToTime, mIsInCachedRegion);
        postEvent(seekStartEvent);

        // Interaction reporting is skipped for SDK players.
        if (mSeekCause == SeekCause.MANUAL && !mMediaSystemSharedDependencies.isSDKPlayer()) {
            getInteractionReporter().reportSeekEvent(fromTime, mToTime);
        }

        getPlaybackEventReporter().handleSeekStart(seekStartEvent);

        // A transition to Playing or Paused can be requested with the SeekAction.
        // Schedule an action to continue playback to the configured state.
        final PlaybackState outgoingState = seekAction.getOutgoingState();
        // Only Playing and Paused schedule a follow-up action. Any other outgoing state leaves the
        // outgoing action unchanged.
        if (outgoingState == PlaybackState.Playing) {
            setOutgoingAction(new PlayAction(getState()));
        } else if (outgoingState == PlaybackState.Paused) {
            setOutgoingAction(new PauseAction());
        }

        // Check for ad tracking before refreshing manifest.
        final boolean chapteredContent =
                contentSession.getContentUrlSelector().getCurrentContentUrl().getAdsTrackingEndpoint() != null;

        // Out of window and manual seeks in live streams without ad tracking require a manifest refresh.
        boolean isManifestRefreshNeededLive = false;
        // Only live streams refresh, and only for out-of-window or manual seeks. Content with an
        // ads tracking endpoint never refreshes here.
        if (mPlaybackStateContext.getSpecification().isLiveStream()) {
            isManifestRefreshNeededLive = (mSeekCause == SeekCause.LIVE_OUT_OF_WINDOW || mSeekCause == SeekCause.MANUAL)
                    && !chapteredContent;
        }

        if (isManifestRefreshNeededLive) {
            DLog.logf("Triggering manifest refresh due to seek action, cause: " + mSeekCause);

            // The refresh runs synchronously, so the timer measures how long this state blocks on
            // it.
            final DurationTimer manifestRefreshTimer = new DurationTimer();
            manifestRefreshTimer.setStartTime(TimeSpan.now());
            contentSession.refreshManifest();
            final TimeSpan manifestRefreshDuration = manifestRefreshTimer.elapsedUntil(TimeSpan.now());
            // Re-initialized after the refresh so the forwarder uses the refreshed content session
            // state.
            mPlaybackStateDependencies.getDataForwarder().
                initialize(contentSession.getProtocol(), contentSession.getContext().getState());

             postEvent(new LiveManifestRefreshEvent(fromTime, mToTime, seekAction, manifestRefreshDuration, mIsInCachedRegion));
        }

        // If the audio adaptation set should be switched and the target is not cached,
        // restart playback instead of seeking.
        if (!mIsInCachedRegion && mPlaybackStateContext.getContentSession().shouldSwitchAudioAdaptationSet()) {
            // Skip the seek end event on exit since playback restarts with the alternate audio adaptation set.
            mSendBufferStopOnExit = false;
            mPlaybackStateDependencies.getEventTransport().postEvent(
                    PlaybackRestartEvent.newAudioAdaptationSetSeekRestartEvent(mToTime.getTotalMilliseconds()));
            // Skips the seek entirely; the restart event drives playback from here.
            return;
        }

        // A manifest refresh also sets the subtitle flush flag for this first seek. Seeks handled
        // later always pass false.
        handleSeekActionInternal(seekAction, isManifestRefreshNeededLive);
    }

    @Override
    public void onExit() throws MediaException {
        super.onExit();

        if (mSendBufferStopOnExit) {
            // Post a seek end event to indicate what the seek parameters were.
            postEvent(new SeekEndEvent(new TimeSpan(getPlaybackTimeInNanoseconds()), mToTime, mIsInCachedRegion,
                    mSeekCause.name()));
        }
    }

    @Override
    protected boolean isContentReadyToWatch() {
        // mToTime holds the time the protocol actually seeked to, not the requested one.
        return canResumeFromTimeInNanos(mToTime.getTotalNanoSeconds());
    }

    @Override
    protected void sendBufferStatusEvents(final float currentTimeSeconds) {
        // BufferStart and BufferStop events are not sent for seek operations.
    }

    /**
     * A further seek while already seeking is applied in place, and null is returned instead of a
     * next state.
     */
    @Nullable
    @Override
    protected PlaybackState handleSeekAction(final SeekAction seekAction, final PlaybackState fromState)
            throws MediaException {
        handleSeekActionInternal(seekAction, false);
        return null;
    }

    private void handleSeekActionInternal(final SeekAction seekAction,
                                          final boolean subtitlesFlush)
            throws MediaException {
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        Preconditions.checkNotNull(contentSession, "Content session should be initialized in LoadingState");

        // Clear any pending exceptions heading up from the renderer regarding out of range seeks.
        if (seekAction.getSeekCause() != SeekCause.STREAM_SEEK_OVER) {
            mPendingAudioStreamSeekOverException = null;
            mPendingVideoStreamSeekOverException = null;
        }

        // Seek to the requested time.
        final TimeSpan seekedTime = getPlaybackSessionProtocol()
                .seekTo(seekAction.getToTime(),
                        seekAction.getSeekCause() == SeekCause.STREAM_SEEK_OVER
                                || seekAction.getSeekCause() == SeekCause.AD_SKIP
                                || seekAction.getSeekCause() == SeekCause.AD_SEEK_OVER);
        // The protocol can land on a time other than the requested one. Renderer, subtitles and
        // play position are reset to the returned time.
        getRenderer().flush();
        getSubtitlesEngine().flush(subtitlesFlush);
        getPlaybackSessionProtocol().setPlayPositionInNanos(seekedTime.getTotalNanoSeconds());
        final boolean seekedToCachedRegion = canResumeFromTimeInNanos(seekedTime.getTotalNanoSeconds());

        // Send event regarding the seek update.
        postEvent(new SeekUpdateEvent(new TimeSpan(getPlaybackTimeInNanoseconds()), mToTime, mIsInCachedRegion,
                seekedTime, seekedToCachedRegion));

        // Update the fields that track seek operation metadata.
        mToTime = seekedTime;
        // From here on, readiness checks and SeekEndEvent use the reached time instead of the
        // requested one.
        mIsInCachedRegion = seekedToCachedRegion;

        // Pins the reported timeline position to the seeked time.
        getTimeline().setOverrideTimeInNanos(mToTime.getTotalNanoSeconds());
    }
}

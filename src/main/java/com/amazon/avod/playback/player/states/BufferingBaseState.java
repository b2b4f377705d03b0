package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.PlaybackSessionProtocol;
import com.amazon.avod.playback.player.actions.Action;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A state that waits for enough content to be buffered: on each tick it raises a pending renderer
 * error, sends buffer status events once per tick interval, and offers its outgoing action only
 * once the content is ready to watch.
 */
public abstract class BufferingBaseState extends PlaybackEngineState {
    /** Errors the renderer raised for a seek past the end of a stream, raised on the next tick. */
    protected MediaException mPendingAudioStreamSeekOverException;
    protected MediaException mPendingVideoStreamSeekOverException;

    private final TimeSpan mTickInterval;
    private long mLastStatusTickNanos;

    protected BufferingBaseState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
                                 @Nonnull final PlaybackStateContext playbackStateContext,
                                 @Nonnull final Ticker ticker,
                                 @Nonnull final TimeSpan tickInterval) {
        super(playbackStateDependencies, playbackStateContext, ticker);
        mTickInterval = Preconditions.checkNotNull(tickInterval, "tickInterval");
    }

    /** @return whether playback can go on from the buffered content */
    protected abstract boolean isContentReadyToWatch();

    protected abstract void sendBufferStatusEvents(float currentTimeSeconds);

    @Override
    public void onEnter(@Nullable final Action triggeringAction) throws MediaException {
        setOutgoingAction(null);
        mLastStatusTickNanos = mTicker.read();
    }

    @Override
    public void onExecute() throws MediaException {
        if (mPendingVideoStreamSeekOverException != null) {
            throw mPendingVideoStreamSeekOverException;
        }
        if (mPendingAudioStreamSeekOverException != null) {
            throw mPendingAudioStreamSeekOverException;
        }
        final long now = mTicker.read();
        if (now - mLastStatusTickNanos >= mTickInterval.getTotalNanoSeconds()) {
            mLastStatusTickNanos = now;
            sendBufferStatusEvents(getPlaybackTimeInNanoseconds() / 1e9f);
        }
    }

    @Override
    public void onExit() throws MediaException {
        mPendingAudioStreamSeekOverException = null;
        mPendingVideoStreamSeekOverException = null;
    }

    /** @return the outgoing action once the content is ready to watch; null until then */
    @Nullable
    @Override
    public Action getOutgoingAction() {
        return isContentReadyToWatch() ? super.getOutgoingAction() : null;
    }

    protected boolean canResumeFromTimeInNanos(final long timeInNanos) {
        final PlaybackSessionProtocol protocol = getPlaybackSessionProtocol();
        return protocol != null && protocol.isBufferedAt(timeInNanos);
    }

    /**
     * Moves a time into the content session's current window of playable media time (live content).
     *
     * @param allowPastWindowEnd leave a time after the window's end as it is
     */
    @Nonnull
    protected TimeSpan resolveToTimeWindowBoundary(@Nonnull final TimeSpan time, final boolean allowPastWindowEnd) {
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        if (contentSession == null) {
            return time;
        }
        final ContentSessionState state = contentSession.getContext().getState();
        long timeInNanos = Math.max(time.getTotalNanoSeconds(), state.getMediaTimeWindowStartNanos());
        if (!allowPastWindowEnd) {
            timeInNanos = Math.min(timeInNanos, state.getMediaTimeWindowEndNanos());
        }
        return timeInNanos == time.getTotalNanoSeconds() ? time : new TimeSpan(timeInNanos);
    }
}

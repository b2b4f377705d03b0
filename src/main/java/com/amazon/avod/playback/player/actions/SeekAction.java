package com.amazon.avod.playback.player.actions;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.player.states.PlaybackState;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Moves playback to another time, then continues in the outgoing state (if any).
 */
public class SeekAction implements Action {
    /** Why a seek is made. */
    public enum SeekCause {
        /** the user asked for it */
        MANUAL,
        /** a live position fell out of the stream's window */
        LIVE_OUT_OF_WINDOW,
        /** a stream ran over a gap, the renderer skips it */
        STREAM_SEEK_OVER,
        AD_SKIP,
        AD_SEEK_OVER
    }

    private final TimeSpan mToTime;
    private final SeekCause mSeekCause;
    private final PlaybackState mOutgoingState;

    public SeekAction(@Nonnull final TimeSpan toTime, @Nonnull final SeekCause seekCause,
            @Nullable final PlaybackState outgoingState) {
        mToTime = Preconditions.checkNotNull(toTime, "toTime");
        mSeekCause = Preconditions.checkNotNull(seekCause, "seekCause");
        mOutgoingState = outgoingState;
    }

    @Nonnull
    public TimeSpan getToTime() {
        return mToTime;
    }

    @Nonnull
    public SeekCause getSeekCause() {
        return mSeekCause;
    }

    /** @return the state to continue in once the seek is over; null to stay as before */
    @Nullable
    public PlaybackState getOutgoingState() {
        return mOutgoingState;
    }
}

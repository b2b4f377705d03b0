/*
 * Holds a name plus an optional progress listener, an optional scrub result listener and a thumb
 * position, all set by callers, and forwards progress notifications to the progress listener when
 * one is set. The name is used only by toString.
 */
package com.amazon.video.sdk.avod.playbackclient.control.states;

import com.amazon.video.sdk.avod.playbackclient.control.PlaybackProgressEventListener;
import com.amazon.video.sdk.avod.playbackclient.control.PlaybackSpeedScrubResultListener;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Named context holding the listeners and state used by the playback controller.
 */
public class PlaybackControllerContext {
    private final String mName;
    private PlaybackProgressEventListener mProgressEventListener;
    private PlaybackSpeedScrubResultListener mPlaybackSpeedScrubResultListener;
    private boolean mIsPlaying = false;
    /**
     * Starts at -1 and keeps that value until setThumbPosition is called.
     */
    private long mThumbPosition = -1;

    public PlaybackControllerContext() {
        // Defaults the name, so toString gives PlaybackControllerContext(Unnamed) for this class.
        this("Unnamed");
    }

    public PlaybackControllerContext(@Nonnull final String name) {
        // A null name throws NullPointerException here.
        mName = Preconditions.checkNotNull(name);
    }

    public void setPlaybackProgressEventListener(@Nullable final PlaybackProgressEventListener listener) {
        mProgressEventListener = listener;
    }

    public void setPlaybackScrubEventListener(@Nullable final PlaybackSpeedScrubResultListener listener) {
        mPlaybackSpeedScrubResultListener = listener;
    }

    public void setThumbPosition(final long thumbPosition) {
        mThumbPosition = thumbPosition;
    }

    /**
     * Does nothing when no progress listener was set or it was cleared by passing null.
     */
    public void notifyProgressChanged() {
        if (mProgressEventListener != null) {
            mProgressEventListener.onProgressChanged();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + mName + ")";
    }

}

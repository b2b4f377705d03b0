/*
 * Immutable play request that records which playback state asked for it, so the state handling the
 * request can tell where it came from.
 */
package com.amazon.avod.playback.player.actions;

import com.amazon.avod.playback.player.states.PlaybackState;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Starts or resumes rendering.
 */
public class PlayAction implements Action {
    private final PlaybackState mFromState;

    /**
     * @param fromState the state that requested playback
     */
    public PlayAction(@Nonnull final PlaybackState fromState) {
        // A null fromState throws here, so getFromState never returns null.
        mFromState = Preconditions.checkNotNull(fromState, "fromState");
    }

    @Nonnull
    public PlaybackState getFromState() {
        return mFromState;
    }
}

package com.amazon.avod.content.dash.quality.heuristic;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The quality heuristics of a content session; they follow the player's state.
 */
public class Heuristics {
    private volatile HeuristicsPlaybackState mPlaybackState;

    public void onPlaybackStateChange(@Nonnull final HeuristicsPlaybackState playbackState) {
        mPlaybackState = Preconditions.checkNotNull(playbackState, "playbackState");
    }

    /** @return the player state last told; null before any */
    @Nullable
    public HeuristicsPlaybackState getPlaybackState() {
        return mPlaybackState;
    }
}

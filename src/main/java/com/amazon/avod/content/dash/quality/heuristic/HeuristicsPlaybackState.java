package com.amazon.avod.content.dash.quality.heuristic;

/**
 * The player state the quality heuristics adapt to.
 */
public enum HeuristicsPlaybackState {
    Buffering,
    Playing,
    Paused,
    Seeking
}

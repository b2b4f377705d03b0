/*
 * Names two playback engines, each carrying a fixed label that getPlaybackEngineType returns.
 */
package com.amazon.podcast.media.playback;

public enum PlaybackEngineType {
    EXOPLAYER("ExoPlayer"),
    HARLEY("Harley_Android");

    private String playbackEngineType;

    PlaybackEngineType(String engineType) {
        playbackEngineType = engineType;
    }

    public final String getPlaybackEngineType() {
        return playbackEngineType;
    }
}

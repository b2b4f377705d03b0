/*
 * Events a player reports back during playback: the buffered duration, position updates including
 * heartbeat positions, and state changes from start through removal from the lock screen.
 */
package com.amazon.podcast.media.playback;

public interface PodcastPlayerCallback {

    void onMediaBuffered(final long duration);
    void onPlaybackPositionChanged(final long position);
    void onBufferedPositionChanged(final long position);
    void onHeartbeatPositionChanged(final long position);

    void onPlaybackStarted();
    void onPlaybackRebuffered(long rebufferDurationMS);
    void onPlaybackResumed();
    void onPlaybackPaused();
    void onPlaybackStopped();
    void onPlaybackCleared();
    void onPlaybackRemovedFromLockScreen();
}

/*
 * Maps each player event onto the matching Playback setter or handler. The Playback is fixed at
 * construction, and every forwarded event goes to that one instance.
 */
package com.amazon.podcast.media.playback;

/**
 * This class receives player callbacks and forwards them to Playback.
 * This class doesn't take action here other than calling Playback.
 */
public final class PodcastPlayerCallbackImpl implements PodcastPlayerCallback {

    final Playback playback;

    public PodcastPlayerCallbackImpl(final Playback playback) {
        this.playback = playback;
    }

    /**
     * The buffered duration becomes the playback duration.
     */
    @Override
    public void onMediaBuffered(final long duration) {
        playback.setPlaybackDuration(duration);
    }

    @Override
    public void onPlaybackPositionChanged(final long position) {
        playback.setPlaybackPosition(position);
    }

    @Override
    public void onBufferedPositionChanged(final long position) {
        playback.setBufferedPosition(position);
    }

    /**
     * Heartbeat positions go to heartbeat(), not to setPlaybackPosition, so they are handled apart
     * from ordinary position updates.
     */
    @Override
    public void onHeartbeatPositionChanged(final long heartbeatWritePosition) {
        playback.heartbeat(heartbeatWritePosition);
    }

    @Override
    public void onPlaybackStarted() {
        playback.onPlaybackStarted();
    }

    @Override
    public void onPlaybackRebuffered(long rebufferDurationMS) {
        playback.onPlaybackRebuffered(rebufferDurationMS);
    }

    @Override
    public void onPlaybackResumed() {
        playback.onPlaybackResumed();
    }

    @Override
    public void onPlaybackPaused() {
        playback.onPlaybackPaused();
    }

    @Override
    public void onPlaybackStopped() {
        playback.onPlaybackStopped();
    }

    /**
     * These two events are accepted and ignored, so Playback is not told of them through this
     * class.
     */
    @Override
    public void onPlaybackCleared() {
    }

    @Override
    public void onPlaybackRemovedFromLockScreen() {
    }
}

package com.amazon.avod.media.playback;

/**
 * Handles the lifecycle events (prepared, started, completed, errors) of a video player.
 */
public interface VideoPlayerLifecyleEventHandler {
}

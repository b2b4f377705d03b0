package com.amazon.video.sdk.avod.playbackclient.control;

/**
 * Receives the results of speed scrubbing (fast forward / rewind) in the playback controller.
 */
public interface PlaybackSpeedScrubResultListener {
}

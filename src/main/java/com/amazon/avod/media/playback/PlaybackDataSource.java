package com.amazon.avod.media.playback;

/**
 * Where a presentation's content is played from.
 */
public enum PlaybackDataSource {
    STREAMING,
    DOWNLOADED
}

/*
 * Exposes track progress in milliseconds and the buffered percentage, both as Float values.
 */
package com.amazon.music.platform.playback.state

public interface PlaybackProgress {
    public val progressInMS: Float

    public val bufferedPercentage: Float
}

package com.amazon.avod.playback.subtitles;

/**
 * Told about the subtitles of a playback as they become available.
 */
public interface SubtitlesListener {
}

package com.amazon.music.media.playback.config;

/**
 * The user's video streaming settings, as the video player needs them.
 */
public interface VideoStreamingSettingsProvider {

    /**
     * True when video may not stream now (for example streaming is allowed on Wi-Fi only and the
     * device is on a cellular network).
     */
    boolean isStreamingRestricted();
}

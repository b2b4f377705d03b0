package com.amazon.mp3.playback.view.lyrics;

/**
 * The ways the lyrics view can be shown: hidden, as a preview, full screen or as frugal lyrics.
 * UNKNOWN means no state has been shown yet.
 */
public enum ViewState {
    UNKNOWN,
    GONE,
    PREVIEW,
    FULL_SCREEN,
    FRUGAL_LYRICS
}

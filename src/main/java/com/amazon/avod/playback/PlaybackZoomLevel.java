package com.amazon.avod.playback;

/**
 * How the video fills the player's view.
 */
public enum PlaybackZoomLevel {
    /**
     * The whole picture, letterboxed where its shape differs from the view's.
     */
    NATIVE,
    /**
     * The view filled, the picture cropped where its shape differs from the view's.
     */
    FILL
}

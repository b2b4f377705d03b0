package com.amazon.mp3.playback.view;

/**
 * Told when the player is shown or hidden, with the view visibility it now has.
 */
public interface OnPlayerVisibilityChangedListener {
    void onVisibilityChanged(int visibility);
}

package com.amazon.mp3.playback;

/**
 * Told when the user swipes the player up or down.
 */
public interface PlayerVerticalSwipeListener {
    void onSwipeUp();

    void onSwipeDown();
}

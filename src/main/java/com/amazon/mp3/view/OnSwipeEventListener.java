package com.amazon.mp3.view;

/**
 * Receives the swipes a {@link TouchEventHandler} recognises. Each call gets the distance the
 * finger travelled along the swipe's axis, in pixels, as a positive number.
 */
public interface OnSwipeEventListener {
    void onSwipeUp(float yCoordinate);

    void onSwipeDown(float yCoordinate);

    void onSwipeLeft(float xCoordinate);

    void onSwipeRight(float xCoordinate);
}

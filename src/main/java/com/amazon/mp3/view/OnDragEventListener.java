package com.amazon.mp3.view;

/**
 * Receives the drags a {@link TouchEventHandler} follows: the start of a drag, then the distance
 * moved from where it started, in pixels (negative to the left and up), along its main axis.
 */
public interface OnDragEventListener {
    void onStartDrag();

    void onDragLeft(float deltaX);

    void onDragRight(float deltaX);

    void onDragUp(float deltaY);

    void onDragDown(float deltaY);
}

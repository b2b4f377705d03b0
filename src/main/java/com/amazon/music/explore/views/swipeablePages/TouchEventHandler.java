/*
 * Records whether the latest touch gesture was a single tap or an upward fling, using
 * GestureDetector. The flags reset on each ACTION_DOWN, so they describe only the current gesture,
 * and callers read them through the getters after forwarding events. The swipe methods are empty
 * and are not called from this class.
 */
package com.amazon.music.explore.views.swipeablePages;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom View.OnTouchListener that uses Android Gesture Detector to record single taps and
 * upward flings.
 */
public class TouchEventHandler implements View.OnTouchListener {

    private GestureDetector gestureDetector;

    private boolean wasFlingedUp;
    private boolean wasSingleTapped;

    public TouchEventHandler(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reset();
        }

        // The detector's result is returned; because onDown returns true, the rest of the gesture
        // is consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public boolean wasSingleTapped() {
        return this.wasSingleTapped;
    }

    public boolean wasFlingedUp() {
        return this.wasFlingedUp;
    }

    private void reset() {
        wasSingleTapped = false;
        wasFlingedUp = false;
    }

    public void onSwipeRight() {}

    public void onSwipeLeft() {}

    public void onSwipeUp() {}

    public void onSwipeDown() {}

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the detector keep tracking, so it can report flings and
            // taps.
            return true;
        }

        @Override
        public boolean onFling(
                final MotionEvent e1,
                final MotionEvent e2,
                final float velocityX,
                final float velocityY) {

            // Only the raw Y positions decide; for example, a start at 500 and an end at 300 count
            // as upward, whatever the velocity.
            if (e2.getRawY() < e1.getRawY()) {
                wasFlingedUp = true;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            wasSingleTapped = true;
            return true;
        }
    }
}

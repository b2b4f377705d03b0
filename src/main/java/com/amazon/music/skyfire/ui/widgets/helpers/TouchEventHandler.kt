package com.amazon.music.skyfire.ui.widgets.helpers

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Tracks whether a touch sequence was a single tap or an upward fling.
 * The state is reset on every new down event.
 */
open class TouchEventHandler(context: Context) : View.OnTouchListener {
    private var wasSingleTapped = false
    private var wasFlungUp = false
    private val gestureDetector: GestureDetector

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Flags are cleared only when a new sequence begins. They keep their values after
        // ACTION_UP until the next touch.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            reset()
        }
        return gestureDetector.onTouchEvent(motionEvent)
    }

    open fun onSwipeUp() {}
    open fun onSwipeDown() {}
    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            // GestureDetector needs true on the down event to keep delivering the sequence.
            // Without it the tap and fling callbacks do not fire.
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            wasSingleTapped = true
            return true
        }

        override fun onFling(
            startEvent: MotionEvent,
            triggeringEvent: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Screen y grows downward, so a smaller rawY at the end means an upward fling.
            // Velocity and distance are not checked.
            if (triggeringEvent.rawY < startEvent.rawY) {
                wasFlungUp = true
            }
            return true
        }
    }

    /**
     * Get whether the current touch sequence was a single tap.
     *
     * @return true if the view was single tapped.
     */
    fun wasSingleTapped(): Boolean {
        return wasSingleTapped
    }

    fun wasFlungUp(): Boolean {
        return wasFlungUp
    }

    /**
     * Resets the gesture handler receiver's state.
     */
    private fun reset() {
        wasSingleTapped = false
        wasFlungUp = false
    }

    init {
        gestureDetector = GestureDetector(context, GestureListener())
    }
}

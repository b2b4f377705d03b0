/*
 * Passes the touches on a view through a GestureDetector and reports taps, long presses, drags and
 * swipes to the listeners that are set. The touch listener builds the detector for the view it is
 * used on, resets the drag and fling flags on each press, and saves the point of the press.
 * GestureListener's callbacks report drags as the finger moves and swipes on a fling. A drag
 * released without a fling is reported as one swipe of the distance from the press. mDragging and
 * mFlung are shared between the touch listener and the callbacks, so one gesture never ends in two
 * swipes.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into taps and swipes: set it on a view with
 * {@code view.setOnTouchListener(handler.getTouchEventListener())}. A fling is a swipe along the
 * axis it moved most on; a single tap goes to the click listener.
 */
public class TouchEventHandler {

    private OnSwipeEventListener mOnSwipeEventListener;
    private OnDragEventListener mOnDragEventListener;
    private View.OnClickListener mOnClickListener;
    private Runnable mOnLongClickListener;
    private GestureDetector mGestureDetector;
    private View mGestureView;
    // Set while a drag is followed (only with a drag listener); a drag released without a fling
    // ends as a swipe of its distance.
    private boolean mDragging;
    private boolean mFlung;

    private final View.OnTouchListener mTouchEventListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // A new detector is built on the first touch of a view, and again if the handler moves
            // to another view. That way clicks report the view being touched. A detector built in
            // setOnClickListener has no view yet, so it is replaced on the first touch.
            if (mGestureDetector == null || mGestureView != v) {
                mGestureView = v;
                mGestureDetector = new GestureDetector(v.getContext(), new GestureListener(v));
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDragging = false;
                mFlung = false;
                mDownX = event.getX();
                mDownY = event.getY();
            }
            // Returns the detector's result. onDown always returns true, so every press is taken
            // and the view keeps receiving the rest of the gesture.
            final boolean handled = mGestureDetector.onTouchEvent(event);
            final int action = event.getActionMasked();
            // A fling has already been reported as a swipe, so only a drag that ended without one
            // is reported here, measured from the saved press point.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging && !mFlung) {
                mDragging = false;
                notifySwipe(event.getX() - mDownX, event.getY() - mDownY);
            }
            return handled;
        }
    };

    private float mDownX;
    private float mDownY;

    public View.OnTouchListener getTouchEventListener() {
        return mTouchEventListener;
    }

    public OnSwipeEventListener getOnSwipeEventListener() {
        return mOnSwipeEventListener;
    }

    public void setOnSwipeEventListener(final OnSwipeEventListener onSwipeEventListener) {
        mOnSwipeEventListener = onSwipeEventListener;
    }

    /** Taps go to the listener; the context builds the gesture detector ahead of the first touch. */
    public void setOnClickListener(final Context context, final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(context, new GestureListener(null));
        }
    }

    public void setOnDragEventListener(final OnDragEventListener onDragEventListener) {
        mOnDragEventListener = onDragEventListener;
    }

    /** A long press runs the given action. */
    public void setOnLongClickListener(final Runnable onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    /**
     * Picks the axis with the larger movement and passes the distance as a positive number. When
     * both axes move the same amount, the swipe counts as vertical. Example: dx = -120 and dy = 30
     * gives onSwipeLeft(120). Returns false when no swipe listener is set.
     */
    private boolean notifySwipe(final float dx, final float dy) {
        final OnSwipeEventListener listener = mOnSwipeEventListener;
        if (listener == null) {
            return false;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) {
                listener.onSwipeRight(dx);
            } else {
                listener.onSwipeLeft(-dx);
            }
        } else if (dy > 0) {
            listener.onSwipeDown(dy);
        } else {
            listener.onSwipeUp(-dy);
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private final View mView;

        GestureListener(final View view) {
            mView = view;
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // Claims the press, because the detector reports the later taps, scrolls and flings
            // only after onDown returns true.
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            if (mOnClickListener == null) {
                return false;
            }
            mOnClickListener.onClick(mView);
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            if (mOnLongClickListener != null) {
                mOnLongClickListener.run();
            }
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            final OnDragEventListener listener = mOnDragEventListener;
            if (listener == null || e1 == null) {
                return false;
            }
            if (!mDragging) {
                mDragging = true;
                listener.onStartDrag();
            }
            // Measured from the press, not from the last scroll event, so each call gives the
            // total distance so far along the axis with the larger movement. Example: dx = -40 and
            // dy = 10 gives onDragLeft(-40).
            final float dx = e2.getX() - e1.getX();
            final float dy = e2.getY() - e1.getY();
            if (Math.abs(dx) > Math.abs(dy)) {
                if (dx < 0) {
                    listener.onDragLeft(dx);
                } else {
                    listener.onDragRight(dx);
                }
            } else if (dy < 0) {
                listener.onDragUp(dy);
            } else {
                listener.onDragDown(dy);
            }
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            if (e1 == null) {
                return false;
            }
            // Set before the swipe is reported, so the touch listener does not report a second
            // swipe on ACTION_UP.
            mFlung = true;
            return notifySwipe(e2.getX() - e1.getX(), e2.getY() - e1.getY());
        }
    }
}

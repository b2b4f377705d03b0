package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;

import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;

/**
 * Scrolls a scrollable list page's vertical container from top to bottom at the page's speed
 * (pixels per second). The page lasts as long as that scroll takes, and at least the minimum
 * duration. A user's drag moves the progress bar to the time of the position reached.
 */
public class ScrollableListVerticalContainer extends ScrollView {

    private static final int MILLISECONDS_PER_SECOND = 1000;

    private PeekProgressBar progressBar;
    private ObjectAnimator autoScroller;
    private int minDuration = 0;

    /**
     * 0 until the page sets one: the list doesn't scroll by itself.
     */
    private int speed = 0;

    public ScrollableListVerticalContainer(final Context context) {
        super(context);
    }

    public ScrollableListVerticalContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(final PeekProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setMinDuration(final int minDuration) {
        this.minDuration = minDuration;
    }

    public void setSpeed(final int speed) {
        this.speed = speed;
    }

    /**
     * A scroll view holds one child, so the new container replaces the one before.
     */
    public void addVerticalContainerView(final VerticalContainerView verticalContainerView) {
        removeAllViews();
        addView(verticalContainerView);
    }

    public int getMaxProgress() {
        return Math.max(minDuration, durationOf(getScrollRange()));
    }

    public void startAutoScrolling() {
        stopAutoScrolling();
        final int scrollRange = getScrollRange();
        if (speed <= 0 || getScrollY() >= scrollRange) {
            return;
        }
        autoScroller = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), scrollRange);
        autoScroller.setInterpolator(new LinearInterpolator());
        autoScroller.setDuration(durationOf(scrollRange - getScrollY()));
        autoScroller.start();
    }

    public void stopAutoScrolling() {
        if (autoScroller != null) {
            autoScroller.cancel();
            autoScroller = null;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScrolling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (progressBar != null && speed > 0) {
                    progressBar.setProgressTo(durationOf(getScrollY()));
                }
                startAutoScrolling();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private int durationOf(final int pixels) {
        return speed > 0 ? (int) ((long) pixels * MILLISECONDS_PER_SECOND / speed) : 0;
    }
}

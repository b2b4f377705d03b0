package com.amazon.mp3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, and which springs back when dragged past its first
 * or last page instead of stopping dead.
 */
public class BounceBackViewPager extends ViewPager {

    private static final float OVERSCROLL_DAMPING = 0.3f;
    private static final long BOUNCE_BACK_DURATION_MS = 200L;

    private boolean mPageSwipeEnabled = true;
    private float mLastX;
    private float mOverscroll;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSwipeEnabled(boolean enabled) {
        mPageSwipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPageSwipeEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPageSwipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                if (isAtEdgeFor(dx) || mOverscroll != 0f) {
                    // Past the first or last page: the pages follow the finger, damped, until let go.
                    float before = mOverscroll;
                    mOverscroll += dx * OVERSCROLL_DAMPING;
                    if (before != 0f && Math.signum(before) != Math.signum(mOverscroll)) {
                        // Dragged back over the edge: the pager scrolls normally again.
                        mOverscroll = 0f;
                    }
                    setTranslationX(mOverscroll);
                    if (mOverscroll != 0f) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOverscroll != 0f) {
                    mOverscroll = 0f;
                    animate().translationX(0f).setDuration(BOUNCE_BACK_DURATION_MS).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtEdgeFor(float dx) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count == 0) {
            return false;
        }
        return (dx > 0 && getCurrentItem() == 0) || (dx < 0 && getCurrentItem() == count - 1);
    }
}

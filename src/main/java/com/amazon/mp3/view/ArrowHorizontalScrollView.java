/*
 * Shows or hides two arrow views, supplied from outside, to signal that a tab bar can scroll
 * further. The left arrow shows once the view is scrolled past the start. The right arrow shows
 * while the visible area ends before the content's measured width. Arrows are recomputed on
 * scroll, on gaining window focus and on becoming VISIBLE, and hidden when this view is hidden.
 * Nothing updates until setContent has supplied the content.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.amazon.mp3.fragment.FragmentTabWidget;

/**
 * Horizontal ScrollView that shows arrows according to the scroll state
 */
public class ArrowHorizontalScrollView extends HorizontalScrollView {

    private View mLeftArrow;
    private View mRightArrow;
    private ViewGroup mChildContainer;
    /**
     * The drawing rect is reused on every update and created only on first use.
     */
    private Rect mRect;

    public ArrowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            updateArrows();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        // Any positive fade becomes full strength, so each edge fades either completely or not at
        // all.
        return this.getFadingEdgeStrength(super.getLeftFadingEdgeStrength());
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return this.getFadingEdgeStrength(super.getRightFadingEdgeStrength());
    }

    public void setLeftArrow(View view) {
        mLeftArrow = view;
    }

    public void setRightArrow(View view) {
        mRightArrow = view;
    }

    public void setContent(FragmentTabWidget tabBar) {
        // This view group's measured width is treated as the full scrollable content width.
        mChildContainer = tabBar;
    }

    private void updateArrows() {
        if (mChildContainer != null) {

            // A scroll offset of 0 means the view is at the far left, with nothing to reveal.
            if(getScrollX() <= 0) {
                showLeftArrow(false);
            } else {
                showLeftArrow(true);
            }

            if (mRect == null) {
                mRect = new Rect();
            }

            // The drawing rect is in scrolled coordinates, so right is scrollX plus the visible
            // width. Example: width 300, scrollX 200, content 500 gives right 500, and the right
            // arrow hides.
            getDrawingRect(mRect);

            if (mRect.right >= mChildContainer.getMeasuredWidth()) {
                showRightArrow(false);
            } else {
                showRightArrow(true);
            }
        }
    }

    //change the visibility of the arrow clip asset
    private void showLeftArrow(boolean show) {
        if (mLeftArrow == null) return;

        if (show) {
            mLeftArrow.setVisibility(VISIBLE);
        } else {
            mLeftArrow.setVisibility(GONE);
        }
    }

    //change the visibility of the arrow clip asset
    private void showRightArrow(boolean show) {
        if (mRightArrow == null) return;

        if (show) {
            mRightArrow.setVisibility(VISIBLE);
        } else {
            mRightArrow.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {

        // The arrows are updated before the visibility change itself is applied.
        if (visibility == VISIBLE) {
            updateArrows();
        } else {
            showLeftArrow(false);
            showRightArrow(false);
        }

        super.setVisibility(visibility);
    }

    private float getFadingEdgeStrength(float fadingEdgeStrength) {
        return fadingEdgeStrength > 0.0f ? 1.0f : 0.0f;
    }
}

/*
 * Draws the selected-tab indicator line for the tab row. The pager reports each scroll through
 * onViewPagerPageChanged, which stores the page and how far the swipe has gone (0 to 1) and
 * redraws. onDraw then draws the line between the selected tab and the next one, at that fraction.
 * Colors come from a custom colorizer if one is set, or else from the default colorizer, which
 * cycles through a list of colors.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a {@link SlidingTabLayout}. It draws an indicator line under the selected
 * tab, which slides towards the next tab as the pager is swiped.
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * In dp, and changed to pixels in the constructor. At density 2 the line is 6 px thick.
     */
    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final int mIndicatorThickness;
    private final Paint mIndicatorPaint = new Paint();
    private final SimpleTabColorizer mDefaultTabColorizer = new SimpleTabColorizer();
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;

    private int mSelectedPosition;
    private float mSelectionOffset;

    SlidingTabStrip(final Context context) {
        super(context);
        // A LinearLayout skips onDraw by default. Turning that off lets the indicator be drawn.
        setWillNotDraw(false);
        mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS
                * getResources().getDisplayMetrics().density);
        mDefaultTabColorizer.setIndicatorColors(DEFAULT_INDICATOR_COLOR);
    }

    void setCustomTabColorizer(final SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(final int... colors) {
        // A custom colorizer set earlier gives way to the plain colors.
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    int getSelectedPosition() {
        return mSelectedPosition;
    }

    void onViewPagerPageChanged(final int position, final float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int childCount = getChildCount();
        // Draws nothing until the tabs exist and the stored position matches one of them.
        if (childCount == 0 || mSelectedPosition < 0 || mSelectedPosition >= childCount) {
            return;
        }
        final SlidingTabLayout.TabColorizer colorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer
                : mDefaultTabColorizer;

        final View selectedTitle = getChildAt(mSelectedPosition);
        int left = selectedTitle.getLeft();
        int right = selectedTitle.getRight();
        int color = colorizer.getIndicatorColor(mSelectedPosition);

        // The line slides only while the pager is partway to a next tab. On the last tab, or with
        // offset 0, it stays under the selected tab.
        if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
            final int nextColor = colorizer.getIndicatorColor(mSelectedPosition + 1);
            if (color != nextColor) {
                // The next color is passed first, so at offset 1 the line has fully taken the next
                // tab's color.
                color = blendColors(nextColor, color, mSelectionOffset);
            }
            // Move the indicator part of the way to the next tab.
            final View nextTitle = getChildAt(mSelectedPosition + 1);
            // Linear interpolation between the two tabs' edges. Example: offset 0.25, selected
            // left 0, next left 200 gives (int)(50 + 0) = 50.
            left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
            right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
        }

        mIndicatorPaint.setColor(color);
        final int height = getHeight();
        // A band of the indicator's thickness along the bottom edge of the strip.
        canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
    }

    /**
     * Blends two colors: a ratio of 1 gives color1, 0 gives color2.
     */
    private static int blendColors(final int color1, final int color2, final float ratio) {
        final float inverseRatio = 1f - ratio;
        // Alpha is shifted with >>> so a color with the high bit set does not come out negative.
        // The other channels are masked to 8 bits. Example: ratio 0.25 with channels 200 and 0
        // gives 50.
        final float a = ((color1 >>> 24) * ratio) + ((color2 >>> 24) * inverseRatio);
        final float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRatio);
        final float g = (((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverseRatio);
        final float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRatio);
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }

    /**
     * Takes the indicator colors round-robin by position.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;

        @Override
        public int getIndicatorColor(final int position) {
            // Wraps around with the position. With two colors, tabs 0, 2, 4 get the first color
            // and tabs 1, 3 get the second.
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        void setIndicatorColors(final int... colors) {
            mIndicatorColors = colors;
        }
    }
}

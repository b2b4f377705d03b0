/*
 * Measures children like a FrameLayout, but when the parent gives a bounded size it reports
 * exactly that size. For an EXACTLY or AT_MOST spec, children are measured with AT_MOST that size,
 * and the layout then takes the full offered size as its own. An UNSPECIFIED spec is passed
 * through unchanged and the frame's own result is kept.
 */
package com.amazon.video.sdk.avod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps its children inside its own bounds: a child is measured at most as
 * large as the space left inside the padding.
 */
public class FitInFrameLayout extends FrameLayout {
    public FitInFrameLayout(final Context context) {
        super(context);
    }

    public FitInFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // E.g. with EXACTLY 300 wide, children get AT_MOST 300 and the layout still measures 300
        // wide even if its children need only 120.
        super.onMeasure(
                widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(
                widthMode == MeasureSpec.UNSPECIFIED ? getMeasuredWidth() : width,
                heightMode == MeasureSpec.UNSPECIFIED ? getMeasuredHeight() : height);
    }
}

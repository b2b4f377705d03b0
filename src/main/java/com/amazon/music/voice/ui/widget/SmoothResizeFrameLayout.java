/*
 * Makes any dimension whose measure spec is not EXACTLY follow its measured size gradually instead
 * of jumping. Each measure pass sets the measured size as an animator's target and reports the
 * animator's current position instead. Every position change posts requestLayout, so measuring
 * repeats until the target is reached. The first layout after attach snaps both animators to the
 * measured size, and detaching clears mAnimate so the next layout snaps again.
 */
package com.amazon.music.voice.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amazon.music.voice.ui.util.DynamicAnimator;

/**
 * A custom frame layout that smoothly resizes it's dimensions when the permitted dimensions change.
 * If a parent decides that 200x0 is allowed, this view will smoothly grow to that size.
 */
public class SmoothResizeFrameLayout extends FrameLayout {

    private DynamicAnimator mWidthAnimator;
    private DynamicAnimator mHeightAnimator;
    private boolean mAnimate;

    public SmoothResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final Runnable layoutRequestor = new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        };

        final DynamicAnimator.Callback callback = new DynamicAnimator.Callback() {

            @Override
            public void onPositionChanged(float previousPosition, float newPosition) {
                // Posted rather than called directly, because setTargetPosition inside onMeasure
                // can report a change synchronously during the measure pass.
                post(layoutRequestor);
            }
        };

        // Speed is 1 dp per ms, ticking every 16 ms. For example, density 2 gives 2 px/ms, about
        // 32 px per tick.
        final float speed = 1.f * getContext().getResources().getDisplayMetrics().density;
        mWidthAnimator = new DynamicAnimator(callback, speed, 16);
        mHeightAnimator = new DynamicAnimator(callback, speed, 16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (mAnimate && widthMode != MeasureSpec.EXACTLY) {
            mWidthAnimator.setTargetPosition(getMeasuredWidth());
            setMeasuredDimension((int) mWidthAnimator.getCurrentPosition(), getMeasuredHeight());
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (mAnimate && heightMode != MeasureSpec.EXACTLY) {
            mHeightAnimator.setTargetPosition(getMeasuredHeight());
            final int height = (int) mHeightAnimator.getCurrentPosition();
            // The width argument is the already-animated width from the step above.
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Snapping on the first layout stops the view from growing out of size 0 when it first
        // appears.
        if (!mAnimate) {
            mAnimate = true;
            mWidthAnimator.snapToPosition(getMeasuredWidth());
            mHeightAnimator.snapToPosition(getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWidthAnimator.setAnimate(true);
        mHeightAnimator.setAnimate(true);

        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWidthAnimator.setAnimate(false);
        mHeightAnimator.setAnimate(false);
        // This makes the next layout after reattaching snap instead of animating from stale sizes.
        mAnimate = false;
    }
}

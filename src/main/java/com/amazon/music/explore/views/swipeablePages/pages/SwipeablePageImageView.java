/*
 * Draws an image clipped to a four-sided path whose top edge slopes according to the style sheet's
 * peek heights. The path is rebuilt after every measure from the measured size, then applied both
 * in dispatchDraw and around the image in onDraw. setClipPath reads the style sheet, so
 * setStyleSheet must be called before the first measure.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;

/**
 * ImageView that clips its drawing to a path whose top edge is slanted
 * according to the style sheet's peek heights.
 */
public class SwipeablePageImageView extends ImageView {
    /**
     * Empty until the first measure, and drawing is not clipped while it is empty.
     */
    private Path clipPath;
    private SwipeablePagesStyleSheet styleSheet;

    public SwipeablePageImageView(final Context context) {
        super(context);
        init();
    }

    public SwipeablePageImageView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeablePageImageView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SwipeablePageImageView(final Context context,
                                  @Nullable final AttributeSet attrs,
                                  final int defStyleAttr,
                                  final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        clipPath = new Path();
    }

    public void setStyleSheet(SwipeablePagesStyleSheet slimStyleSheet) {
        this.styleSheet = slimStyleSheet;
    }

    /**
     * Any exception thrown while dispatching the touch event is caught and the
     * event is treated as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setClipPath();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipPath.isEmpty() && canvas != null) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!clipPath.isEmpty() && canvas != null) {
            // Save and restore keep the clip limited to the image content, so later drawing on the
            // same canvas is not clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    private void setClipPath() {
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        int peekLeftHeight = styleSheet.getPeekLeftHeight();
        int peekRightHeight = styleSheet.getPeekRightHeight();
        clipPath.reset();
        clipPath.moveTo(0, 0);
        // The top edge runs from the top-left corner to a right-hand point at left minus right
        // peek height. With left 40 and right 10, it ends at y=30 and cuts a triangle off the
        // top-right. If right is larger, the point is above the view and the whole top is kept.
        clipPath.lineTo(w, peekLeftHeight - peekRightHeight);
        clipPath.lineTo(w, h);
        clipPath.lineTo(0, h);
        clipPath.close();
    }
}

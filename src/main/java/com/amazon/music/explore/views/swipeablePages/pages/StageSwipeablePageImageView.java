/*
 * Shows an image clipped to a rectangle that matches its measured size. The path is rebuilt on
 * every measure, and drawing clips to it once it is non-empty. Touch dispatch turns any exception
 * into an unhandled event.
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

public class StageSwipeablePageImageView extends ImageView {
    private Path clipPath;
    private SwipeablePagesStyleSheet styleSheet;

    public StageSwipeablePageImageView(Context context) {
        super(context);
        init();
    }

    public StageSwipeablePageImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StageSwipeablePageImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StageSwipeablePageImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        clipPath = new Path();
    }

    public void setStyleSheet(final SwipeablePagesStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    /**
     * Any exception thrown while dispatching is swallowed, and the event is reported as not
     * handled.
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
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setClipPath();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Until the first measure the path is empty, so no clipping is applied.
        if (!clipPath.isEmpty() && canvas != null) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (canvas == null) {
            return;
        }

        if(clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }

        // Saving and restoring keeps the clip from leaking into drawing done after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Resetting first stops points from piling up across repeated measures. A 200×100 measure
     * gives the rectangle (0,0)-(200,100).
     */
    private void setClipPath() {
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();

        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w, 0);
        clipPath.lineTo(w, h);
        clipPath.lineTo(0, h);
        clipPath.close();
    }
}

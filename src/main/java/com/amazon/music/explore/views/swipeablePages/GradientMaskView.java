/*
 * Scales the alpha of pixels already on the canvas: onDraw fills the whole view with a paint whose
 * vertical gradient is applied in DST_IN mode, so the gradient adds no colour of its own. Each
 * size change stores the height and rebuilds the gradient, whose third stop sits at the top of the
 * peek area read from the style sheet, so setStyleSheet must be called before the view is first
 * sized.
 */
package com.amazon.music.explore.views.swipeablePages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.music.explore.R;

/**
 * custom view class for Gradient Mask view
 */
public class GradientMaskView extends View {

    private Resources resources;
    private int[] colors;
    private float[] positions;
    private int height;
    private Paint paint;
    private SwipeablePagesStyleSheet styleSheet;

    public GradientMaskView(Context context) {
        super(context);

        init();
    }

    public GradientMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GradientMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        resources = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setStyleSheet(SwipeablePagesStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception from dispatch is swallowed and the event is reported as not consumed by
        // returning false.
        try{
            return super.dispatchTouchEvent(event);
        } catch(Exception e) {
            //Do nothing
        }
        return false;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        // Stored first because both the gradient stops and the gradient end point read this field.
        this.height = height;

        setGradientProperties();

        super.onSizeChanged(width, height, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0,  0, getWidth (), getHeight (), paint);
    }

    private void setGradientProperties() {
        this.colors = new int[] {
                resources.getColor(R.color.primary),
                resources.getColor(R.color.primary),
                resources.getColor(R.color.white_15),
                resources.getColor(R.color.white_00)
        };

        // For a height of 1000 and a peek height of 200 the stops are 0, 0.5, 0.8 and 1: primary
        // colour down to the midpoint, then the fade through the last 200 pixels. The stops stay
        // in increasing order only while the peek height lies between 0 and half the height.
        this.positions = new float[] {
                0.0f, 0.5f, (height - styleSheet.getPeekLeftHeight())/(float)height, 1.0f
        };

        createGradient();
    }

    private void createGradient() {
        // CLAMP repeats the end colours outside the span from y 0 to the view height.
        LinearGradient gradient = new LinearGradient(0, 0, 0, height, this.colors, this.positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}

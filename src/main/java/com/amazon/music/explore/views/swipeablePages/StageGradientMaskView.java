/*
 * Scales the alpha of pixels already on the canvas by filling the view with a vertical gradient
 * drawn in DST_IN mode, so the gradient adds no colour of its own. Each size change stores the
 * height and rebuilds the gradient; its three stops are fixed, so no style sheet or peek height is
 * needed.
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
public class StageGradientMaskView extends View {

    private Resources resources;
    private int[] colors;
    private float[] positions;
    private int height;
    private Paint paint;

    public StageGradientMaskView(Context context) {
        super(context);

        init();
    }

    public StageGradientMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public StageGradientMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        resources = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any exception from dispatch is caught and the event is reported as not consumed.
        try{
            return super.dispatchTouchEvent(event);
        } catch(Exception e) {
            //Do nothing
        }
        return false;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        // Must be set before the gradient is rebuilt, because the gradient uses it as its end
        // point.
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
                resources.getColor(R.color.white_15)
        };

        // Primary colour fills the top half unchanged, then blends toward white_15 at the bottom
        // edge; for a height of 800 the fade spans y 400 to 800.
        this.positions = new float[] {
                0.0f, 0.5f, 1.0f
        };

        createGradient();
    }

    private void createGradient() {
        // CLAMP repeats the end colours outside the span from y 0 to the height.
        LinearGradient gradient = new LinearGradient(0, 0, 0, height, this.colors, this.positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}

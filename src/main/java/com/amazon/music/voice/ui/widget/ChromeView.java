/*
 * Draws a background colour below a top strip of chromeHeight pixels, a middle drawable whose
 * width follows renderLevel, and four side drawables that show only while processing. level is the
 * value callers ask for. renderLevel is what is drawn: setLevel sets it at once, and
 * setLevelAnimated eases it through the RENDER_LEVEL property. Response and processing modes each
 * stop all three animators, pin the level, and run an endlessly reversing alpha animator that
 * invalidates on every frame. Stopping either mode hides the side drawables and makes the middle
 * one opaque again.
 */
package com.amazon.music.voice.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import com.amazon.music.voice.R;
import com.amazon.music.voice.ui.internal.util.DisplayUtils;

/**
 * A view that shows a wave of chrome, that can revealed or hidden based on its level.
 * <p/>
 * It can also run a response animation and a processing animation.
 */
public final class ChromeView extends View {

    /**
     * Lets the listening ObjectAnimator read its start value and write each frame through the
     * package-private renderLevel accessors.
     */
    static final Property<ChromeView, Float> RENDER_LEVEL = new Property<ChromeView, Float>(Float.class, "renderLevel") {
        @Override
        public Float get(ChromeView object) {
            return object.getRenderLevel();
        }

        @Override
        public void set(ChromeView object, Float value) {
            object.setRenderLevel(value);
        }
    };

    private int backgroundColor;
    private int chromeHeight;

    /**
     * These fill five slots across the width. Slots 1, 2, 4 and 5 appear only while processing,
     * and the middle slot is always drawn.
     */
    private Drawable chromeProcessingDrawable1, chromeProcessingDrawable2, chromeMiddleDrawable, chromeProcessingDrawable4, chromeProcessingDrawable5;
    private boolean drawProcessingDrawables = false;

    private float renderLevel;
    private float level;
    private Paint paint;

    private ValueAnimator responseAnimator, processingAnimator;
    private ObjectAnimator listeningAnimator;
    private Interpolator decelerateInterpolator;

    public ChromeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChromeView, 0, 0);
        try {
            chromeHeight = ta.getDimensionPixelSize(R.styleable.ChromeView_chromeHeight, DisplayUtils.transformDpiToPx(context, 8));
            chromeProcessingDrawable1 = ta.getDrawable(R.styleable.ChromeView_chrome1);
            chromeProcessingDrawable2 = ta.getDrawable(R.styleable.ChromeView_chrome2);
            chromeMiddleDrawable = ta.getDrawable(R.styleable.ChromeView_chromeMiddle);
            chromeProcessingDrawable4 = ta.getDrawable(R.styleable.ChromeView_chrome4);
            chromeProcessingDrawable5 = ta.getDrawable(R.styleable.ChromeView_chrome5);
            // Mutating gives each drawable its own state, so alpha set by the animators does not
            // reach other users of the same drawable resource.
            mutateChromeDrawables();
            hideProcessingChromeDrawables();
            backgroundColor = ta.getColor(R.styleable.ChromeView_colour, Color.BLUE);
        } finally {
            ta.recycle();
        }
        paint = new Paint();
        createListeningAnimator();
        createProcessingAnimator();
        createResponseAnimator();
        decelerateInterpolator = new DecelerateInterpolator(1.72f);
    }

    private void mutateChromeDrawables() {
        if (chromeProcessingDrawable1 != null) {
            chromeProcessingDrawable1.mutate();
        }
        if (chromeProcessingDrawable2 != null) {
            chromeProcessingDrawable2.mutate();
        }
        if (chromeMiddleDrawable != null) {
            chromeMiddleDrawable.mutate();
        }
        if (chromeProcessingDrawable4 != null) {
            chromeProcessingDrawable4.mutate();
        }
        if (chromeProcessingDrawable5 != null) {
            chromeProcessingDrawable5.mutate();
        }
    }

    public void startResponseAnimation() {
        // Cancelling everything first hides the side drawables, restores middle alpha and stops
        // any eased level change before the level is pinned to full width.
        stopAllAnimations();
        setLevel(1);
        responseAnimator.start();
    }

    public void stopResponseAnimation() {
        if (responseAnimator != null) {
            responseAnimator.cancel();
        }
        hideProcessingChromeDrawables();
    }

    private void createResponseAnimator() {
        // Pulses alpha from 0 to 255 and back, 800 ms per leg, linear, until cancelled.
        responseAnimator = ValueAnimator.ofInt(0, 255);
        responseAnimator.setDuration(800);
        responseAnimator.setRepeatCount(Animation.INFINITE);
        responseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        responseAnimator.setInterpolator(new LinearInterpolator());
        responseAnimator.addUpdateListener(createResponseAnimatorUpdateListener());
    }

    public ValueAnimator.AnimatorUpdateListener createResponseAnimatorUpdateListener() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the middle drawable changes here; the side drawables stay hidden because
                // the start call cleared drawProcessingDrawables.
                chromeMiddleDrawable.setAlpha((Integer) animation.getAnimatedValue());
                postInvalidateOnAnimation();
            }
        };
    }

    public void startProcessingAnimation() {
        stopAllAnimations();
        // Level 0.25 makes the middle drawable 0.25 + 0.75 × 0.25 = 0.4375 of the width.
        setLevel(0.25f);
        drawProcessingDrawables = true;
        processingAnimator.start();
    }

    public void stopProcessingAnimation() {
        if (processingAnimator != null) {
            processingAnimator.cancel();
        }
        hideProcessingChromeDrawables();
    }

    private void createProcessingAnimator() {
        // Counts alpha down from 255 to 0 and back, 150 ms per leg, until cancelled.
        processingAnimator = ValueAnimator.ofInt(255, 0);
        processingAnimator.setDuration(150);
        processingAnimator.setRepeatCount(Animation.INFINITE);
        processingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        processingAnimator.setInterpolator(new LinearInterpolator());
        processingAnimator.addUpdateListener(createProcessingAnimatorUpdateListener());
    }

    private ValueAnimator.AnimatorUpdateListener createProcessingAnimatorUpdateListener() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chromeProcessingDrawable1.setAlpha((Integer) animation.getAnimatedValue());

                chromeMiddleDrawable.setAlpha(((Integer) animation.getAnimatedValue()));
                chromeProcessingDrawable5.setAlpha((Integer) animation.getAnimatedValue());

                // Slots 2 and 4 take the complement, so the two groups alternate. For example,
                // value 55 puts slots 1, 5 and the middle at 55 and slots 2 and 4 at 200.
                chromeProcessingDrawable2.setAlpha(Math.abs(255 - (Integer) animation.getAnimatedValue()));
                chromeProcessingDrawable4.setAlpha(Math.abs(255 - (Integer) animation.getAnimatedValue()));
                postInvalidateOnAnimation();
            }
        };
    }

    private void hideProcessingChromeDrawables() {
        drawProcessingDrawables = false;
        // Both alpha animators leave the middle drawable at whatever alpha they were cancelled on,
        // so it is reset to opaque here.
        resetMiddleChromeDrawable();
        postInvalidateOnAnimation();
    }

    private void resetMiddleChromeDrawable() {
        if (chromeMiddleDrawable != null) {
            chromeMiddleDrawable.setAlpha(255);
        }
    }

    public void stopAllAnimations() {
        stopProcessingAnimation();
        stopResponseAnimation();
        stopListeningAnimation();
    }

    public void stopListeningAnimation() {
        if (listeningAnimator != null) {
            listeningAnimator.cancel();
        }
    }

    private void createListeningAnimator() {
        listeningAnimator = new ObjectAnimator();
        listeningAnimator.setTarget(this);
        listeningAnimator.setProperty(RENDER_LEVEL);
        listeningAnimator.setInterpolator(decelerateInterpolator);
        listeningAnimator.setDuration(350);
    }

    float getRenderLevel() {
        return renderLevel;
    }

    void setRenderLevel(@FloatRange(from = 0, to = 1) float renderLevel) {
        // Invalidates only on a real change, so an unchanged value causes no redraw.
        if (this.renderLevel != renderLevel) {
            this.renderLevel = renderLevel;
            postInvalidateOnAnimation();
        }
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(@FloatRange(from = 0, to = 1) float level) {
        // An equal level returns before anything is cancelled, so a running animation toward that
        // level keeps going.
        if (this.level == level) {
            return;
        }

        this.level = level;
        // Cancelling first stops a running eased change from overwriting the jump on its next
        // frame.
        if (listeningAnimator != null) {
            listeningAnimator.cancel();
        }
        renderLevel = level;
        postInvalidateOnAnimation();
    }

    public void setLevelAnimated(@FloatRange(from = 0, to = 1) float level) {
        if (this.level == level) {
            return;
        }
        this.level = level;
        // With only an end value set, the animator reads its start from the current renderLevel. A
        // call made mid-animation therefore continues from what is drawn.
        listeningAnimator.setFloatValues(level);
        listeningAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, chromeHeight, width, height, paint);

        // The width grows linearly from a quarter of the view at renderLevel 0 to the full width
        // at 1. For example, width 400 at 0.5 gives 250 px, centred at left 75.
        int middleChromeWidth = (int) (width * (0.25f + 0.75f * renderLevel));
        int left = (width - middleChromeWidth) / 2;
        chromeMiddleDrawable.setBounds(left, 0, left + middleChromeWidth, height);

        setProcessingDrawablesBounds();
        drawChromeDrawables(canvas);
    }

    private void setProcessingDrawablesBounds() {
        int width = getWidth();
        int height = getHeight();

        // The width is split into five slots, with each side slot widened by 20% of a slot so that
        // neighbours overlap. Width 500 gives slot 1 at 0–120, slot 2 at 80–220, slot 4 at 280–420
        // and slot 5 at 380–500. Slot 5 runs to the full width, which absorbs the remainder of the
        // division.
        int step = width / 5;
        int overlapping = (int) (step * 0.2f);

        chromeProcessingDrawable1.setBounds(0, 0, step + overlapping, height);
        chromeProcessingDrawable2.setBounds(step - overlapping, 0, (step * 2) + overlapping, height);

        chromeProcessingDrawable4.setBounds((step * 3) - overlapping, 0, (step * 4) + overlapping, height);
        chromeProcessingDrawable5.setBounds((step * 4) - overlapping, 0, width, height);
    }

    private void drawChromeDrawables(Canvas canvas) {
        // Side drawables are painted first, so the middle drawable covers any overlap.
        if (drawProcessingDrawables) {
            chromeProcessingDrawable1.draw(canvas);
            chromeProcessingDrawable2.draw(canvas);

            chromeProcessingDrawable4.draw(canvas);
            chromeProcessingDrawable5.draw(canvas);
        }
        chromeMiddleDrawable.draw(canvas);
    }
}

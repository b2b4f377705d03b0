/*
 * Draws a rotary control: a child ImageView shows the knob and is rotated, while an arc with a
 * sweep gradient is drawn clockwise from near 6 o'clock to show progress. Progress is a float that
 * touch handling keeps within 0 to max. onDraw converts progress to degrees over the sweep angle,
 * which is 360 minus the start offset on each side. It then feeds those degrees to both the arc
 * and the knob's image matrix. Touch moves turn the change in finger angle into progress units,
 * clamp the result, notify the listener with the value rounded up and then redraw. The knob center
 * used by touch handling is only refreshed in onDraw.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.ScreenUtil;

public class Knob extends FrameLayout {

    /**
     * onProgressChanged is called only from touch moves, never from setProgress;
     * onPressWhileDisabled fires on a touch-down while the knob is disabled.
     */
    public interface KnobProgressChangeListener {
        void onProgressChanged(Knob knob, int progress);

        void onPressWhileDisabled();
    }

    private final int CIRCLE_360_DEGREES = 360;
    private final int CIRCLE_90_DEGREES = 90;
    private final int CIRCLE_45_DEGREES = 45;
    private final int CIRCLE_0_DEGREES = 0;
    private final float GRADIENT_END_RATIO = 0.5f;

    private final int PROGRESS_STROKE_TIP = 5;
    private ImageView mKnobView;
    private RectF mProgressRect;
    private Paint mProgressPaint;

    private int mProgressStartColor;
    private int mProgressEndColor;

    /**
     * One matrix serves both drawProgress, for the gradient rotation, and drawKnob, for the image
     * rotation; each resets it before use.
     */
    private Matrix mKnobRotationMatrix;

    /**
     * Float, so fractional touch increments add up across moves; onTouchEvent keeps it within 0 to
     * mMaxKnobValue, but setProgress does not.
     */
    private float mKnobProgress;
    /**
     * Multiplier used by getKnobWidth; nothing in this class changes it from 1.0.
     */
    private float mKnobScaleRatio;

    private int mKnobEnabledImageDrawable = R.drawable.knob_enable;
    private int mKnobDisabledImageDrawable = R.drawable.knob_disable;

    private int mProgressWidthDp;
    private int mProgressWidthPx;
    /**
     * Always twice mProgressWidthPx. The arc rectangle is inset by mProgressWidthPx, so the outer
     * edge of the centered stroke reaches the available radius.
     */
    private int mProgressStrokeWidthPx;

    //Knob's center position
    private float mKnobMidX;
    private float mKnobMidY;
    /**
     * Angle of the last handled touch from getDegreesFromBottom. It is set on down and replaced
     * after every move, so each move adds only its own increment.
     */
    private float mDownDeg;

    // Set when the Knob should start it's progress from.
    private int mStartOffset;

    //Sweep angle used for calculation
    private int mSweepAngle;

    // Max possible progress value this Knob supports
    private int mMaxKnobValue;

    private KnobProgressChangeListener mProgressChangeListener;

    //Knob's state
    private boolean mEnabled;

    /**
     * Colors, width, offset and max must be set before init, because init reads mProgressWidthDp
     * and mStartOffset.
     */
    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        mKnobScaleRatio = 1.0f;
        mEnabled = true;
        mProgressStartColor = getContext().getResources().getColor(R.color.equalizer_knob_progress_start_color);
        mProgressEndColor = getContext().getResources().getColor(R.color.equalizer_knob_progress_end_color);
        mProgressWidthDp = getContext().getResources().getInteger(R.integer.equalizer_knob_progress_width_dp);
        mKnobProgress = 0;
        mDownDeg = 0;
        //Start drawing at 6'o clock - 45 degrees on each side
        mStartOffset = CIRCLE_45_DEGREES;

        mMaxKnobValue = 1000;

        init();
    }

    public void setOnKnobProgressChangeListener(KnobProgressChangeListener listener) {
        mProgressChangeListener = listener;
    }

    private void init() {
        setWillNotDraw(false);
        mProgressWidthPx = ScreenUtil.convertDpToPx(mProgressWidthDp);

        // With the default offset of 45 this gives 270 degrees, the arc length that maps to
        // mMaxKnobValue.
        mSweepAngle = CIRCLE_360_DEGREES - (2 * mStartOffset);

        initKnob();
        initProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The center comes from the canvas size and is reused by onTouchEvent; until the first
        // draw it stays at 0,0.
        mKnobMidX = canvas.getWidth() / 2f;
        mKnobMidY = canvas.getHeight() / 2f;

        // Example: sweep 270 and max 1000 give 0.27 degrees per unit, so progress 500 draws a
        // 135-degree arc and turns the knob 135 degrees.
        float degreePerUnit = (float)mSweepAngle / mMaxKnobValue;
        float currKnobDegrees = mKnobProgress * degreePerUnit;

        drawProgress(canvas, currKnobDegrees);
        drawKnob(currKnobDegrees);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down keeps the gesture's later move and up events coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mEnabled) {
                if (mProgressChangeListener != null) {
                    mProgressChangeListener.onPressWhileDisabled();
                }
                return true;
            }

            // Y is negated so that up is positive, matching the axes atan2 assumes.
            mDownDeg = getDegreesFromBottom(event.getX() - mKnobMidX, (event.getY() - mKnobMidY) * -1);
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!mEnabled) {
                return true;
            }

            float newTouchX = event.getX() - mKnobMidX;
            float newTouchY = (event.getY() - mKnobMidY) * - 1;
            float degrees = getDegreesFromBottom(newTouchX, newTouchY);

            // The finger crossed the bottom gap counterclockwise, from just left of 6 o'clock
            // (small angle) to just right of it (near 360), so the difference is taken through 360
            // and progress drops. With offset 45, sweep 270 and max 1000, a move from 10 to 350 is
            // 20 degrees, about 74 units.
            if(mDownDeg < mStartOffset && degrees > (CIRCLE_360_DEGREES - mStartOffset)) {
                mKnobProgress -= ((((mDownDeg + CIRCLE_360_DEGREES) - degrees) * mMaxKnobValue) / mSweepAngle);
                if(mKnobProgress < 0) {
                    mKnobProgress = 0;
                }
            } else if (degrees < mStartOffset && mDownDeg > (CIRCLE_360_DEGREES - mStartOffset)) {
                mKnobProgress += ((((degrees + CIRCLE_360_DEGREES) - mDownDeg) * mMaxKnobValue) / mSweepAngle);
                if(mKnobProgress > mMaxKnobValue) {
                    mKnobProgress = mMaxKnobValue;
                }
            } else {
                // In the plain case the angle difference is scaled by max/sweep and clamped at
                // both ends; for example, a move from 90 to 180 adds about 333 units with the
                // defaults.
                mKnobProgress += ((degrees - mDownDeg) * mMaxKnobValue) / mSweepAngle ;
                if(mKnobProgress > mMaxKnobValue) {
                    mKnobProgress = mMaxKnobValue;
                }
                if(mKnobProgress < 0) {
                    mKnobProgress = 0;
                }
            }
            mDownDeg = degrees;

            if (mProgressChangeListener != null) {
                // Rounded up, so 333.3 is reported as 334.
                int progress = (int) Math.ceil(mKnobProgress);
                mProgressChangeListener.onProgressChanged(this, progress);
            }

            invalidate();
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Calculates degrees based on the user's current touch position
     */
    private float getDegreesFromBottom(float mouseX, float mouseY) {
        // Adding 90 to atan2 puts the bottom at 0, the lower-left quarter at -90..0 and everything
        // else at 0..270. The next line folds this into a clockwise angle from the bottom: left is
        // 90, top 180, right 270, and just right of the bottom is near 360.
        float degrees = (float) (Math.atan2(mouseY, mouseX) * 180 / Math.PI) + (CIRCLE_90_DEGREES);
        return ( degrees < 0 ) ? degrees * -1 : (CIRCLE_360_DEGREES - degrees);
    }

    private void initKnob() {
        mKnobView = new ImageView(getContext());
        mKnobView.setImageResource(mKnobEnabledImageDrawable);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //Add some extra padding in order to get some room for the rotation images
        params.setMargins(mProgressWidthPx, mProgressWidthPx, mProgressWidthPx, mProgressWidthPx);

        addView(mKnobView, params);

        mKnobRotationMatrix = new Matrix();
    }

    private void initProgress() {
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressStrokeWidthPx = 2 * mProgressWidthPx;
        mProgressPaint.setStrokeWidth(mProgressStrokeWidthPx);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mProgressRect = new RectF();
    }

    private void drawProgress(Canvas canvas, float currKnobDegrees) {
        // A disabled knob shows no arc, though drawKnob still runs.
        if(!mEnabled) {
            return;
        }
        // calculate the available radius
        int radius = (int)Math.min(mKnobMidX, mKnobMidY);

        // add room for drawing rounded edges
        final float left =  mProgressWidthPx - radius;
        final float top = left;
        final float right = radius - mProgressWidthPx;
        final float bottom = right;

        // Example: a 200x160 canvas with a 10px width gives radius 80 and a rectangle from (30,10)
        // to (170,150).
        mProgressRect.set(mKnobMidX + left,mKnobMidY + top,mKnobMidX + right, mKnobMidY + bottom);

        int[] sweepColors = new int[] { mProgressStartColor, mProgressStartColor, mProgressEndColor };
        // start color up to mStartOffset/CIRCLE_360_DEGREES, then fading into the end color at GRADIENT_END_RATIO
        float[] stops = new float[] {0, (mStartOffset/(float)CIRCLE_360_DEGREES), GRADIENT_END_RATIO};
        Shader shader = new SweepGradient(mProgressRect.centerX(), mProgressRect.centerY(), sweepColors, stops);

        mKnobRotationMatrix.reset();
        // adding 90 degrees to rotate the gradient in the direction of the progress
        mKnobRotationMatrix.setRotate(CIRCLE_90_DEGREES, mProgressRect.centerX(), mProgressRect.centerY());
        shader.setLocalMatrix(mKnobRotationMatrix);
        mProgressPaint.setShader(shader);

        // start drawing at 6'o clock - startOffset on each side - padding for rendering stroke's tip
        canvas.drawArc(mProgressRect, CIRCLE_90_DEGREES + mStartOffset - PROGRESS_STROKE_TIP, currKnobDegrees, false, mProgressPaint);
    }

    private void drawKnob(float currKnobDegrees) {
        mKnobRotationMatrix.reset();
        // When disabled the matrix stays identity, so the image is shown unrotated; the scale type
        // is left as it was.
        if(mEnabled) {
            mKnobView.setScaleType(ImageView.ScaleType.MATRIX);
            // Pivots on the image view's center and turns by the same degrees as the arc's sweep.
            mKnobRotationMatrix.setRotate(currKnobDegrees, mKnobView.getWidth() / 2f, mKnobView.getHeight() / 2f);
        }

        mKnobView.setImageMatrix(mKnobRotationMatrix);
    }

    /**
     * Existing progress is neither rescaled nor clamped and no redraw is requested; the new max
     * applies at the next draw or touch move.
     */
    public void setMax(int max) {
        mMaxKnobValue = max;
    }

    public int getProgress() {
        return (int) Math.ceil(mKnobProgress);
    }

    /**
     * Stored as given, without clamping and without notifying the listener.
     */
    public void setProgress(int progress) {
        mKnobProgress = progress;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        mProgressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        mProgressEndColor = color;
        invalidate();
    }

    /**
     * Keeps the knob's margins and the stroke width (twice the width) in step with the new value,
     * as init does.
     */
    public void setProgressWidthDp(int widthDp) {
        mProgressWidthDp = widthDp;
        mProgressWidthPx = ScreenUtil.convertDpToPx(mProgressWidthDp);
        LayoutParams params = (LayoutParams) mKnobView.getLayoutParams();
        params.setMargins(mProgressWidthPx, mProgressWidthPx, mProgressWidthPx, mProgressWidthPx);
        mKnobView.setLayoutParams(params);
        mProgressStrokeWidthPx = 2 * mProgressWidthPx;
        mProgressPaint.setStrokeWidth(mProgressStrokeWidthPx);
        invalidate();
    }

    public void setKnobEnabledImageDrawable(int drawable) {
        mKnobEnabledImageDrawable = drawable;
        if (mEnabled) {
            mKnobView.setImageResource(drawable);
            invalidate();
        }
    }

    public void setKnobDisabledImageDrawable(int drawable) {
        mKnobDisabledImageDrawable = drawable;
        if (!mEnabled) {
            mKnobView.setImageResource(drawable);
            invalidate();
        }
    }

    /**
     * The sweep is recomputed as 360 minus twice the offset, so 30 gives 300; offsets below 180
     * keep it positive.
     */
    public void setStartOffset(int startOffset) {
        mStartOffset  = startOffset;
        mSweepAngle = CIRCLE_360_DEGREES - (2 * mStartOffset);
        invalidate();
    }

    /**
     * Measured from the enabled drawable even while the knob is disabled.
     */
    public int getKnobWidth() {
        return (int) (getResources().getDrawable(mKnobEnabledImageDrawable).getIntrinsicWidth() * mKnobScaleRatio);
    }

    /**
     * The redraw hides or restores the arc and resets or applies the rotation; touch moves are
     * ignored while disabled.
     */
    public void setKnobEnabled(boolean isEnable) {
        mEnabled = isEnable;
        int imageDrawable = isEnable ? mKnobEnabledImageDrawable : mKnobDisabledImageDrawable;
        mKnobView.setImageResource(imageDrawable);
        invalidate();
    }
};

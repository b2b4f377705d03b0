package com.amazon.mp3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.amazon.mp3.automotiveOS.R;

/**
 * A UI widget that displays a track's popularity as the number of active bars
 *
 * The widget is comprised of a series of bars split by columns of transparent pixels.
 */
public class TrackPopularityBar extends View {

    private Context mContext;
    private Paint mPaint;
    /**
     * -1 marks "not yet set": show() refuses to display until setPopularity runs.
     */
    private double mPopularity = -1;
    private int mTotalBarCount;
    private float mBarWidth;
    private float mBarHeight;
    private int mBarActiveColor;
    private int mBarInactiveColor;
    private int mBarTransparentColor;

    public TrackPopularityBar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Initializes the view
     */
    public void init(final Context context, @Nullable final AttributeSet attrs) {
        this.mContext = context;
        this.initAttrs(attrs);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
    }

    /**
     * Initializes the attributes of the view from the layout file
     *
     * @param attrs the attributes from the layout file, may be null
     */
    private void initAttrs(@Nullable final AttributeSet attrs) {
        TypedArray array = mContext.getTheme().obtainStyledAttributes(
                attrs,
                com.amazon.mp3.R.styleable.TrackPopularityBar,
                0, 0);

        // Styleable attributes are read by index; each falls back to the default resource when
        // absent or when attrs is null.
        mBarWidth           = array.getDimension(2, getResources().getDimension(R.dimen.spacing_2dp));
        mBarHeight          = array.getDimension(1, getResources().getDimension(R.dimen.spacing_8dp));
        mBarActiveColor     = array.getColor(0, getResources().getColor(com.amazon.music.find.R.color.vivace_blue));
        mBarInactiveColor   = array.getColor(3, getResources().getColor(com.amazon.music.find.R.color.dark_grey));
        mBarTransparentColor = getResources().getColor(com.amazon.music.find.R.color.transparent);
        // Defaults to 15 bars when the layout does not set a count.
        mTotalBarCount      = array.getInteger(4, 15);
        array.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        float horizontalOffset = 0.0f;
        for (int i = 0; i < mTotalBarCount; i++) {
            // Bars with an index below the active count are active; with 6, indices 0–5 are lit.
            mPaint.setColor(i < mPopularity ? mBarActiveColor : mBarInactiveColor);
            canvas.drawRect(horizontalOffset, 0.0f, horizontalOffset + mBarWidth, mBarHeight, mPaint);
            horizontalOffset += mBarWidth;

            // Add the column of transparent pixels
            if(i < mTotalBarCount - 1) {
                // The gap is as wide as a bar and is skipped after the last bar, so n bars span
                // (2n − 1) × bar width; e.g. 15 bars of 2dp span 58dp.
                mPaint.setColor(getResources().getColor(com.amazon.music.find.R.color.transparent));
                canvas.drawRect(horizontalOffset, 0.0f, horizontalOffset + mBarWidth, mBarHeight, mPaint);
                horizontalOffset += mBarWidth;
            }
        }
    }

    /**
     * Sets the track's popularity and converts it into the UI widget's active bars count.
     *
     * @param popularity the track's popularity as a fraction of the full bar
     * @return this widget
     */
    public TrackPopularityBar setPopularity(final double popularity) {
        // Rounds up, so any positive fraction lights at least one bar; e.g. 0.34 × 15 = 5.1,
        // giving 6 active bars. It uses the bar count at call time, so set the count first.
        this.mPopularity = (int) Math.ceil(popularity * mTotalBarCount);
        this.setContentDescription(mPopularity + "");
        return this;
    }

    /**
     * Displays the UI widget.
     * Call setPopularity before calling this.
     * @return true if the widget was successfully displayed
     */
    public boolean show() {
        // Only a value set through setPopularity passes this check.
        if(mPopularity > -1) {
            if(this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
            this.invalidate();
            return true;
        }

        return false;
    }

    /*
     * Setters for the view properties
     */

    public void setTotalBarCount(final int totalBarCount) {
        this.mTotalBarCount = totalBarCount;
    }
    /**
     * These setters take resource ids rather than pixel or color values, and they do not redraw;
     * call show() to repaint.
     */
    public void setBarWidth(final int barWidth) {
        this.mBarWidth = getResources().getDimension(barWidth);
    }
    public void setBarHeight(final int barHeight) {
        this.mBarHeight = getResources().getDimension(barHeight);
    }
    public void setBarActiveColor(final int barActiveColor) {
        this.mBarActiveColor = getResources().getColor(barActiveColor);
    }
    public void setBarInactiveColor(final int barInactiveColor) {
        this.mBarInactiveColor = getResources().getColor(barInactiveColor);
    }

}

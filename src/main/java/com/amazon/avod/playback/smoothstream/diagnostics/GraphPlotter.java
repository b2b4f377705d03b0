package com.amazon.avod.playback.smoothstream.diagnostics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.amazon.avod.media.TimeSpan;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Base of the diagnostics graphs: a panel whose origin is its bottom left corner, with axes drawn
 * in it and data points placed along its width by media time.
 */
abstract class GraphPlotter {
    protected PointF mOrigin;
    protected Paint mAxisPaint;
    protected Paint mLightAxisPaint;
    protected Paint mYAxisTextPaint;
    private PointF mPanelDimensions;
    /** Pixels kept free below the x axis. */
    private int mXAxisOffset;
    private final long mTimeWindowMillis = DebugGraphViewConfig.INSTANCE.getGraphTimeWindow().getTotalMilliseconds();

    /**
     * Draws the graph of the collector's data.
     */
    public abstract void draw(Canvas canvas, DiagnosticDataCollector diagnosticDataCollector);

    protected void initBase(final PointF origin, final PointF panelDimensions, final int xAxisOffset) {
        mOrigin = origin;
        mPanelDimensions = panelDimensions;
        mXAxisOffset = xAxisOffset;

        mAxisPaint = new Paint();
        mAxisPaint.setColor(Color.WHITE);
        mAxisPaint.setStrokeWidth(2);

        mLightAxisPaint = new Paint();
        mLightAxisPaint.setColor(Color.LTGRAY);
        mLightAxisPaint.setStrokeWidth(1);
        mLightAxisPaint.setAlpha(128);

        mYAxisTextPaint = new Paint();
        mYAxisTextPaint.setColor(Color.WHITE);
        mYAxisTextPaint.setTextSize(14);
        mYAxisTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    protected int getWidth() {
        return (int) mPanelDimensions.x;
    }

    protected int getHeight() {
        return (int) mPanelDimensions.y;
    }

    /**
     * Draws the x axis along the bottom and the y axis up to {@code height}, labelled with
     * {@code max} at its top.
     */
    protected void drawAxis(final Canvas canvas, final int max, final int height) {
        final float xAxisY = mOrigin.y - mXAxisOffset;
        canvas.drawLine(mOrigin.x, xAxisY, mOrigin.x + getWidth(), xAxisY, mAxisPaint);
        canvas.drawLine(mOrigin.x, xAxisY, mOrigin.x, xAxisY - height, mAxisPaint);
        canvas.drawText(String.valueOf(max), mOrigin.x - 5, xAxisY - height, mYAxisTextPaint);
    }

    /**
     * Draws a line across the panel at the point's height, labelled left of the y axis with the
     * label and its unit.
     */
    protected void drawHorizontalAxis(final Canvas canvas, final PointF point, final String label, final String unit,
            final Paint linePaint, final Paint textPaint) {
        canvas.drawLine(mOrigin.x, point.y, mOrigin.x + getWidth(), point.y, linePaint);
        canvas.drawText(label + unit, mOrigin.x - 5, point.y, textPaint);
    }

    /**
     * @return an iterator from the last point at or before {@code startTime} (the first point if
     *         none is), so it has a next point whenever the set is not empty
     */
    protected Iterator<DiagnosticDataPoint> findStartingIterator(final TreeSet<DiagnosticDataPoint> dataPoints,
            final TimeSpan startTime) {
        for (final DiagnosticDataPoint point : dataPoints.descendingSet()) {
            if (point.getTimeStamp().lessThanEquals(startTime)) {
                return dataPoints.tailSet(point, true).iterator();
            }
        }
        return dataPoints.iterator();
    }

    /**
     * @return the x of a point at {@code timeStamp}, when the panel's left edge is at
     *         {@code startingTimestampMillis} and its width spans the graph's time window
     */
    protected float getXLocationFromTimeStamp(final TimeSpan timeStamp, final long startingTimestampMillis) {
        final long elapsedMillis = timeStamp.getTotalMilliseconds() - startingTimestampMillis;
        return mOrigin.x + ((float) elapsedMillis / mTimeWindowMillis) * getWidth();
    }
}

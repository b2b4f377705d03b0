/*
 * Renders a buffer-level chart onto an Android Canvas. init sets the geometry and paints, so it
 * must run before draw, because the paints stay null until then. Each draw call paints the axis
 * with gridlines, a two-entry key and two filled areas built from the collector's data points.
 * Only video, non-upgrade points are plotted. Each one gives a native-buffer height measured up
 * from the baseline and an in-memory height stacked on top of it. The points are held in deques
 * and replayed in reverse, so each area closes back along its upper edge.
 */
package com.amazon.avod.playback.smoothstream.diagnostics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.amazon.avod.content.dash.quality.heuristic.FragmentType;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * GraphPlotter implementation for Buffers.
 */
class BufferGraphPlotter extends GraphPlotter {
    private final DebugGraphViewConfig mDebugGraphViewConfig;
    /**
     * Height of Bar Graph.
     */
    private int mBarGraphHeight = 0;
    /**
     * Paint for Native Buffer and Memory Buffer.
     */
    private Paint mNativeBarPaint = null;
    private Paint mMemoryBarPaint = null;
    /**
     * Background rectangle. For compact view.
     */
    private Paint mRectPaint = null;
    /**
     * Upper limit of the vertical scale in whole seconds, read once from the config when the
     * plotter is constructed.
     */
    private final int mMaxBufferSeconds;
    private boolean mIsCompactViewEnabled;

    /**
     * Rejects a null config before the buffer limit is read from it.
     */
    public BufferGraphPlotter(@Nonnull final DebugGraphViewConfig debugGraphViewConfig) {
        mDebugGraphViewConfig = Preconditions.checkNotNull(debugGraphViewConfig, "debugGraphViewConfig");
        mMaxBufferSeconds = mDebugGraphViewConfig.getMaxBufferDuration().getTotalSeconds();
    }

    public BufferGraphPlotter() {
        this(DebugGraphViewConfig.INSTANCE);
    }

    public void init(final PointF origin, final PointF panelDimensions, final boolean isCompactView) {
        super.initBase(origin, panelDimensions, 0);

        mIsCompactViewEnabled = isCompactView;
        // Leaves 40 pixels of the panel height above the bars, where drawKey writes its labels 5
        // pixels above the bar area.
        mBarGraphHeight = getHeight() - 0 - 40;

        mMemoryBarPaint = new Paint();
        mMemoryBarPaint.setColor(Color.rgb(255, 140, 0));
        mMemoryBarPaint.setStrokeWidth(5);
        mMemoryBarPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mMemoryBarPaint.setTextSize(16);
        mMemoryBarPaint.setAlpha(164);

        mNativeBarPaint = new Paint();
        mNativeBarPaint.setColor(Color.RED);
        mNativeBarPaint.setStrokeWidth(5);
        mNativeBarPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mNativeBarPaint.setTextSize(16);
        mNativeBarPaint.setAlpha(164);

        // The background paint is created only in compact mode, and drawAxis uses it only under
        // the same flag.
        if (mIsCompactViewEnabled) {
            mRectPaint = new Paint();
            mRectPaint.setColor(Color.BLACK);
            mRectPaint.setAlpha(100);
            mRectPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void draw(final Canvas canvas, final DiagnosticDataCollector diagnosticDataCollector) {
        // The axis is drawn first so that the key and the data areas paint over the gridlines and
        // the compact background.
        drawAxis(canvas, mMaxBufferSeconds);
        drawKey(canvas);
        drawData(canvas, new TimeSpan(diagnosticDataCollector.getPlayHeadInNanos()), diagnosticDataCollector.getDiagnosticDataPoints());
    }

    private void drawAxis(final Canvas canvas, final int max) {
        super.drawAxis(canvas, max, mBarGraphHeight);

        if (mIsCompactViewEnabled) {
            // Translucent black backing the size of the panel, starting 50 pixels left of the
            // origin.
            canvas.drawRect(mOrigin.x - 50.0F, mOrigin.y + 0 - getHeight(),
                    mOrigin.x - 50.0F + getWidth(), mOrigin.y + 0, mRectPaint);
        }

        // Draws gridlines every 30 seconds, excluding zero and the limit itself: with a 120 second
        // limit they fall at 30, 60 and 90.
        for (int i = 30; i < mMaxBufferSeconds; i += 30) {
            final PointF buffer = createPoint(mOrigin, mOrigin.x, i, max, mBarGraphHeight);
            drawHorizontalAxis(canvas, buffer, String.valueOf(i), "", mLightAxisPaint, mYAxisTextPaint);
        }
    }

    private void drawKey(final Canvas canvas) {
        PointF cursorPoint = new PointF(mOrigin.x + 5, mOrigin.y - mBarGraphHeight - 5);

        cursorPoint = writeText(canvas, "Native Buffer", cursorPoint, mNativeBarPaint);
        writeText(canvas, "Memory Buffer", cursorPoint, mMemoryBarPaint);
    }

    /**
     * Draws the text at the cursor, then moves that same PointF right by the text width plus 5
     * pixels, so consecutive calls lay the labels side by side.
     */
    private PointF writeText(final Canvas canvas, final String text, final PointF cursorPoint, final Paint paint) {
        canvas.drawText(text, cursorPoint.x, cursorPoint.y, paint);
        cursorPoint.x += paint.measureText(text) + 5;
        return cursorPoint;
    }

    private void drawData(final Canvas canvas, final TimeSpan startTime, final TreeSet<DiagnosticDataPoint> dataPoints) {
        // Holds the set's monitor for the whole walk, so code synchronizing on the same set cannot
        // modify it during iteration.
        synchronized (dataPoints) {
            if (dataPoints.isEmpty()) {
                return;
            }

            final Iterator<DiagnosticDataPoint> iter = findStartingIterator(dataPoints, startTime);

            // The first point fixes both the reference timestamp for x positions and where both
            // paths start on the baseline. The loop below still examines it and may skip it.
            DiagnosticDataPoint currentDataPoint = iter.next();
            // region Setup NativeBuffer and MemoryBuffer Paths
            final long startingTimestamp = currentDataPoint.getTimeStamp().getTotalMilliseconds();
            final float firstPointXValue = getXLocationFromTimeStamp(currentDataPoint.getTimeStamp(), startingTimestamp);

            final Path nativeBufferPath = new Path();
            nativeBufferPath.moveTo(firstPointXValue, mOrigin.y);
            final Path memoryBufferPath = new Path();
            memoryBufferPath.moveTo(firstPointXValue, mOrigin.y);
            // endregion

            // region Data Points used for line drawing.
            final Deque<PointF> nativeBufferPoints = new ArrayDeque<>();
            final Deque<PointF> memoryBufferPoints = new ArrayDeque<>();
            // endregion

            // region Collect buffer points for video fragments
            while (currentDataPoint != null) {
                // Audio points and upgrade fragments are left out of both areas.
                if (currentDataPoint.getStreamType() == StreamType.VIDEO &&
                        currentDataPoint.getFragmentType() != FragmentType.UPGRADE) {
                    final float xValue = getXLocationFromTimeStamp(currentDataPoint.getTimeStamp(), startingTimestamp);
                    final PointF nativeBufferPoint = createPoint(mOrigin, xValue,
                                    TimeUnit.NANOSECONDS.toMillis(currentDataPoint.getNativeBufferTimeInNanoseconds()),
                                    TimeUnit.SECONDS.toMillis(mMaxBufferSeconds), mBarGraphHeight);

                    // push adds to the front, so the later pops return points last-in first-out,
                    // that is right to left.
                    nativeBufferPoints.push(nativeBufferPoint);
                    nativeBufferPath.lineTo(xValue, mOrigin.y);

                    // The memory area's lower edge follows the native tops left to right. Its top
                    // is measured from the native point, with a scale shrunk by the native bar's
                    // pixel height minus one. Example: a 200 px bar height, a 180 s limit and 45 s
                    // native put the native point 50 px up. The memory scale is then 200 - 49 =
                    // 151 px, so 18 s in memory adds 15.1 px.
                    memoryBufferPath.lineTo(nativeBufferPoint.x, nativeBufferPoint.y);
                    final PointF memoryBufferPoint = createPoint(nativeBufferPoint, xValue,
                                    TimeUnit.NANOSECONDS.toMillis(currentDataPoint.getInMemoryBufferTimeInNanoseconds()),
                                    TimeUnit.SECONDS.toMillis(mMaxBufferSeconds),
                                    mBarGraphHeight - ((int) Math.abs(mOrigin.y - 1 - nativeBufferPoint.y)));

                    memoryBufferPoints.push(memoryBufferPoint);
                }

                // A null value ends the loop after the last element.
                currentDataPoint = iter.hasNext() ? iter.next() : null;
            }
            // endregion

            // region Draw Buffers
            addPointsToPath(nativeBufferPoints, nativeBufferPath);
            addPointsToPath(memoryBufferPoints, memoryBufferPath);

            canvas.drawPath(nativeBufferPath, mNativeBarPaint);
            canvas.drawPath(memoryBufferPath, mMemoryBarPaint);
            // endregion Draw Buffers
        }
    }

    /**
     * Empties the deque. Popping reverses insertion order.
     */
    private static void addPointsToPath(final Deque<PointF> points, final Path path) {
        while (!points.isEmpty()) {
            final PointF currentPoint = points.pop();
            path.lineTo(currentPoint.x, currentPoint.y);
        }
    }

    /**
     * Maps a value to a y coordinate above origin.y, scaled so that a y equal to max lands height
     * pixels up, and passes x through unchanged. Every caller gives y and max in the same unit.
     */
    private PointF createPoint(@Nonnull final PointF origin, final float x, final float y, final float max, final int height) {
        return new PointF(x, origin.y - ((y / max) * height));
    }
}

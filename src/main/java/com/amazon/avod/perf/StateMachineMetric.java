package com.amazon.avod.perf;

import android.os.SystemClock;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * {@link MarkerMetric} implementation which measures the time between its {@link Conditional}
 * reporting a start and reporting a finish.
 * <p>
 * A repeated start restarts the timing; a failure discards the current start time.
 * </p>
 */
public class StateMachineMetric implements MarkerMetric, TimerMetric {
    private final Conditional mConditional;
    private final String mMetricName;

    /**
     * -1 means not yet measured or cleared; reset restores both fields to it.
     */
    private long mDurationMillis = -1;
    private long mStartTimeMillis = -1;

    /**
     * @param name
     *            - the name of the metric
     * @param conditional
     *            - the thing that dictates when this metric starts, fails or finishes
     */
    public StateMachineMetric(@Nonnull final String name, @Nonnull final Conditional conditional) {
        Preconditions.checkNotNull(name, "name");
        // A name containing a comma or a space is rejected with IllegalStateException.
        Preconditions.checkState(!(name.contains(",") || name.contains(" ")),
                "metric names can not contain commas or spaces");
        mMetricName = name;

        mConditional = Preconditions.checkNotNull(conditional, "conditional");
    }

    /**
     * {@inheritDoc}
     * <p>
     * Evaluates the {@link Conditional}: a start records the current time, a finish computes the
     * duration and returns true, a failure clears the start time.
     * </p>
     */
    @Override
    public boolean onMarker() {
        switch (mConditional.evaluate()) {
        case START:
            // A repeated START overwrites the earlier time, so timing always runs from the latest
            // start.
            mStartTimeMillis = SystemClock.elapsedRealtime();
            break;
        case FINISHED:
            if (mStartTimeMillis == -1) {
                break;
            }
            // Measured from the latest start: START at 1000 ms and FINISHED at 1250 ms give 250.
            // Returning true lets Profiler report the metric and then reset it.
            mDurationMillis = SystemClock.elapsedRealtime() - mStartTimeMillis;
            return true;
        case FAILED:
            // Only the start time is cleared; the conditional keeps its state.
            mStartTimeMillis = -1;
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        mStartTimeMillis = -1;
        mDurationMillis = -1;
        // The conditional is reset too, so the next cycle starts from its initial state.
        mConditional.reset();
    }

    @Override
    public final String getName() {
        return mMetricName;
    }

    @Override
    public ImmutableList<String> getTypeList() {
        return ImmutableList.of("Metric");
    }

    @Override
    public final long getStartTimeMillis() {
        return mStartTimeMillis;
    }

    @Override
    public final long getDurationMillis() {
        return mDurationMillis;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Metric[name=%s, type=%s, duration=%s]", mMetricName, "Metric",
                mDurationMillis);
    }
}

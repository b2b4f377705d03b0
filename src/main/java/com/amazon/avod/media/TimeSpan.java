package com.amazon.avod.media;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.primitives.Longs;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * immutable time representation (no negative timestamps are allowed)
 */
@Immutable
public final class TimeSpan implements Comparable<TimeSpan> {

    /** maximum time span of this class (Integer.MAX_VALUE seconds) */
    public static final TimeSpan MAX_VALUE = new TimeSpan(0, 0, Integer.MAX_VALUE, 0, 0);

    /** zero time span */
    public static final TimeSpan ZERO = new TimeSpan(0, 0, 0, 0, 0);

    // Internal time IS always nanoseconds
    private final long mTimeNanoSeconds;

    /**
     * Creates a timespan for the given time in nanoseconds. Nanoseconds cannot be negative.
     *
     * @param timeNanoSeconds
     *            time in nanoseconds (must not be negative)
     * @throws IllegalArgumentException
     *             if <code>timeNanoseconds < 0</code>
     */
    public TimeSpan(final long timeNanoSeconds) {
        // Every instance holds at least 0 ns, so subtracting one span from another in compareTo
        // cannot overflow.
        Preconditions.checkArgument(timeNanoSeconds >= 0, "Cannot construct negative TimeSpan!");
        mTimeNanoSeconds = timeNanoSeconds;
    }

    /**
     * Creates a timespan for the given stopwatch.
     *
     * @param stopwatch
     *            stopwatch whose elapsed time is used
     */
    public TimeSpan(@Nonnull Stopwatch stopwatch){
        // Takes the elapsed time once, at construction; later ticks of the stopwatch do not change
        // this span.
        this(stopwatch.elapsed(TimeUnit.NANOSECONDS));
    }

    /**
     * Construct a time span from a time value given in units of the time scale.
     */
    public TimeSpan( final long time, final long timeScale ) {
        this(nanosecondsFromTimeScale(time, timeScale));
    }

    /**
     * The value goes through double and is truncated toward zero, e.g. 3003 ticks at scale 30000
     * is 0.1001 s, or 100,100,000 ns. A negative time gives a negative result, which the
     * constructors reject.
     */
    public static long nanosecondsFromTimeScale( final long time, final long timeScale ) {
        Preconditions.checkArgument(timeScale > 0, "timeScale should be bigger than 0");
        return (long)((double)time / (double)timeScale * 1000000000.0);
    }

    /**
     * Creates time span for given time values and scales the values to a time span.
     *
     * @param hours value in hours
     * @param minutes value in minutes
     * @param seconds value in seconds
     * @param milliseconds value in milliseconds
     * @param microseconds value in microseconds
     */
    public TimeSpan( final long hours, final long minutes, final long seconds, final long milliseconds, final long microseconds ) {
        // The long parameter makes each product long arithmetic from its first multiplication,
        // e.g. hours=1 gives 3,600,000,000,000 ns.
        this(
                hours         * 60*60 * 1000000000 +
                minutes       *    60 * 1000000000 +
                seconds       *       1000000000 +
                milliseconds  *               1000000 +
                microseconds  *                     1000
            );
    }

    /**
     * Retrieves the total time in nanoseconds.
     *
     * @return total nanoseconds
     */
    public long getTotalNanoSeconds()
    {
        return mTimeNanoSeconds;
    }

    /**
     * Calculates the microseconds unit part.
     *
     * @return microseconds unit part
     */
    private long getMicroseconds()
    {
        // Sub-millisecond remainder, 0..999, e.g. 1,234,567 ns gives 234.
        return getTotalMicroseconds() % 1000;
    }

    public long getTotalMicroseconds()
    {
        return mTimeNanoSeconds / 1000L;
    }

    /**
     * Calculates the milliseconds unit part.
     *
     * @return milliseconds unit part
     */
    private long getMilliseconds()
    {
        return getTotalMilliseconds() % 1000;
    }

    public long getTotalMilliseconds()
    {
        return mTimeNanoSeconds / 1000000L;
    }

    /**
     * Truncates toward zero; MAX_VALUE comes to exactly Integer.MAX_VALUE here.
     */
    public int getTotalSeconds()
    {
        return (int)(mTimeNanoSeconds / 1000000000L);
    }

    /**
     * Calculates the seconds unit part (maximum value of 59)
     *
     * @return seconds unit part
     */
    private int getSeconds()
    {
        return getTotalSeconds() % 60;
    }

    public int getTotalMinutes()
    {
        return getTotalSeconds() / 60;
    }

    /**
     * Calculates the minutes unit part (maximum value of 59)
     *
     * @return minutes unit part
     */
    private int getMinutes()
    {
        return getTotalMinutes() % 60;
    }

    public int getTotalHours()
    {
        return getTotalMinutes() / 60;
    }

    /**
     * Calculates the hours unit part (total hours modulo 60)
     *
     * @return hours unit part
     */
    private int getHours()
    {
        return getTotalHours() % 60;
    }

    /**
     * Both operands are non-negative, so the sum is negative only if it wraps past Long.MAX_VALUE,
     * and the constructor then throws.
     */
    public static TimeSpan add(TimeSpan a, TimeSpan b)
    {
        return new TimeSpan(a.mTimeNanoSeconds + b.mTimeNanoSeconds);
    }

    /**
     * The absolute value keeps the result non-negative whichever argument is larger.
     */
    public static TimeSpan difference(TimeSpan a, TimeSpan b)
    {
        return new TimeSpan(Math.abs(a.mTimeNanoSeconds - b.mTimeNanoSeconds));
    }

    /**
     * Equal spans return b.
     */
    public static TimeSpan min(TimeSpan a, TimeSpan b)
    {
        return (a.compareTo(b) < 0) ? a : b;
    }

    /**
     * Equal spans return a.
     */
    public static TimeSpan max(final TimeSpan a, final TimeSpan b)
    {
        return (a.compareTo(b) < 0) ? b : a;
    }

    public static TimeSpan now()
    {
        // Wall-clock epoch time, so it can jump backwards or forwards with clock changes. Use a
        // Stopwatch to measure durations.
        return TimeSpan.fromMilliseconds(System.currentTimeMillis());
    }

    /**
     * Create a TimeSpan object from a unit of time in milliseconds
     *
     * @param millis time in milliseconds
     * @return corresponding TimeSpan object
     */
    public static final TimeSpan fromMilliseconds( long millis ) {
        return new TimeSpan(0, 0, 0, millis, 0);
    }

    /**
     * Create a TimeSpan object from a unit of time in microseconds
     *
     * @param micros time in microseconds
     * @return corresponding TimeSpan object
     */
    public static final TimeSpan fromMicroseconds( long micros ) {
        return new TimeSpan(0, 0, 0, 0, micros);
    }

    public static TimeSpan fromSeconds(final double seconds)
    {
        // Precision below a microsecond is dropped, e.g. 1.5 s becomes 1,500,000 µs, or
        // 1,500,000,000 ns. A negative input is rejected.
        return new TimeSpan((long) (0), 0, 0, 0, (long)(seconds * 1000000));
    }

    public static TimeSpan fromMinutes(final long minutes)
    {
        return new TimeSpan(0, minutes, 0, 0, 0);
    }

    /**
     * Creates a time span from a value in hours.
     *
     * @param hours value in hours
     * @return time span
     */
    public static TimeSpan fromHours(final long hours){
        return new TimeSpan(hours, 0, 0, 0, 0);
    }

    public boolean greaterThan(final TimeSpan other) {
        return compareTo(other) > 0;
    }

    public boolean greaterThanEquals(final TimeSpan other) {
        return compareTo(other) >= 0;
    }

    public boolean lessThan(final TimeSpan other) {
        return compareTo(other) < 0;
    }

    public boolean lessThanEquals(final TimeSpan other) {
        return compareTo(other) <= 0;
    }

    @Override
    public int compareTo(final TimeSpan other) {
        final long difference = this.mTimeNanoSeconds - other.mTimeNanoSeconds;
        if(difference < 0){
            return -1;
        }
        if(difference > 0){
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        return (obj instanceof TimeSpan) && (((TimeSpan) obj).mTimeNanoSeconds == this.mTimeNanoSeconds);
    }

    @Override
    public String toString() {
        // Example: 3723.004005 s prints "01:02:03.004(005)". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d(%03d)", getHours(), getMinutes(), getSeconds(), getMilliseconds(), getMicroseconds());
    }

    /**
     * toString variant with TimeUnit resolution
     *
     * @param timeUnit target time resolution (resolves to "%02d:%02d:%02d.%03d(%03d)" by default)
     * @return String representation with desired time resolution
     */
    public String toString(final TimeUnit timeUnit) {
        switch(timeUnit){
        case HOURS:
            return String.format(Locale.US, "%02d", getHours());

        case MINUTES:
            return String.format(Locale.US, "%02d:%02d", getHours(), getMinutes());

        case SECONDS:
            return String.format(Locale.US, "%02d:%02d:%02d", getHours(), getMinutes(), getSeconds());

        case MILLISECONDS:
            return String.format(Locale.US, "%02d:%02d:%02d.%03d", getHours(), getMinutes(), getSeconds(), getMilliseconds());

        default:
            // NANOSECONDS, MICROSECONDS and DAYS all fall through to the full format.
            return toString();
        }
    }

    @Override
    public int hashCode(){
        return Longs.hashCode(mTimeNanoSeconds);
    }

    public boolean isZero() {
        return this.mTimeNanoSeconds == 0;
    }

}

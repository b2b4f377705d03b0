package com.amazon.music.media.playback.util;

/**
 * A timer which allows executors to calculate a very specific execution time.
 *
 * With this {@link MetricsTimer#addElapsedTimeMillis(long)} API. MetricsTimer provides a mechanism to
 * 'add' up timer.
 */
public class MetricsTimer {
    private final String name;
    private long startTime;
    private long elapsedTime;

    /**
     * @param name For debugging purposes only
     */
    public MetricsTimer(String name) {
        this.name = name;
    }

    public synchronized void start() {
        // A startTime of 0 means stopped. Calling start while the timer is running keeps the
        // original start time.
        if (startTime == 0) {
            startTime = Clock.now();
        }
    }

    public synchronized void stop() {
        if (startTime != 0) {
            // Time accumulates across start/stop pairs, so running for 200 ms and then 300 ms
            // gives 500.
            elapsedTime = elapsedTime + Clock.now() - startTime;
            startTime = 0;
        }
    }

    /**
     * Gets the current elapsed time in milliseconds.
     */
    public synchronized long getElapsedTimeMillis() {
        // Includes the segment still running, without stopping the timer.
        return elapsedTime + (startTime != 0 ? Clock.now() - startTime : 0);
    }

    public synchronized void addElapsedTimeMillis(long elapsedTimeMillis) {
        this.elapsedTime += elapsedTimeMillis;
    }

    public boolean isRunning() {
        return startTime != 0;
    }

    @Override
    public String toString() {
        return "MetricsTimer{" + "name='" + name + '\'' +
                ", elapsed=" + StringUtils.getDurationString(getElapsedTimeMillis()) +
                ", running=" + (startTime != 0) +
                '}';
    }
}

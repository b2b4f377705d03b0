/*
 * Gives Android's CountDownTimer a pause and resume. Each tick stores the time left, stop()
 * cancels the timer but keeps that value, and the next start() builds a new CountDownTimer
 * counting down from it. Subclasses receive ticks through onTicked and the end through onFinished.
 */
package com.amazon.music.skyfire.ui.managers;

import android.os.CountDownTimer;

/**
 * CountDownTimerManager is a wrapper around {@link CountDownTimer} providing necessary means to
 * start/stop the timer and to resume the timer from the point where it has been stopped.
 */
public abstract class CountDownTimerManager {

    private CountDownTimer timer;

    private boolean isRunning = false;

    private long msLeftUntilFinished;

    private long tickIntervalMs;

    public abstract void onFinished();

    public abstract void onTicked(long msLeftUntilFinished);

    public CountDownTimerManager(long msLeftUntilFinished, long tickIntervalMs) {
        this.msLeftUntilFinished = msLeftUntilFinished;
        this.tickIntervalMs = tickIntervalMs;
    }

    public void start() {
        recreateTimer();
        timer.start();
        isRunning = true;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = false;
    }

    public void restart(long msLeftUntilFinished) {
        reset(msLeftUntilFinished);
        start();
    }

    /**
     * Stops first so that a running timer's next tick cannot overwrite the new time left.
     */
    public void reset(long msLeftUntilFinished) {
        stop();
        this.msLeftUntilFinished = msLeftUntilFinished;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public long getMsLeftUntilFinished() {
        return msLeftUntilFinished;
    }

    /**
     * Resume is only as fine as a tick. With a 1000 ms interval, a stop 900 ms after the last tick
     * restarts from that tick's value, so those 900 ms count again.
     */
    private void recreateTimer() {
        stop();
        timer = new CountDownTimer(msLeftUntilFinished, tickIntervalMs) {

            @Override
            public void onTick(long msUntilFinished) {
                msLeftUntilFinished = msUntilFinished;
                CountDownTimerManager.this.onTicked(msUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before onFinished, so a callback that checks isRunning() or calls
                // restart() sees the finished state.
                isRunning = false;
                msLeftUntilFinished = 0;
                CountDownTimerManager.this.onFinished();
            }
        };
    }
}

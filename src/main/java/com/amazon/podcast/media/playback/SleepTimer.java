/*
 * Keeps at most one running SleepCountDownTimer for the current Podcast playback, and starting a
 * timer always cancels the previous one first. timerLock guards the timer field.
 */
package com.amazon.podcast.media.playback;

import android.os.CountDownTimer;

import com.amazon.podcast.Podcast;

public class SleepTimer {

    private CountDownTimer timer;
    private final Object timerLock = new Object();

    /**
     * The remaining duration is reset to 0 before cancelling, and the reset happens even when no
     * timer is running.
     */
    public void stopTimer() {
        final Playback playback = Podcast.getPlayback();
        playback.setSleepTimerRemainingDuration(0);
        synchronized (timerLock) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public void startTimer(final long sleepTimeDurationMilliseconds) {
        final Playback playback = Podcast.getPlayback();
        // Cleanup before starting over
        stopTimer();
        // Playback holds the full duration from the start, before any tick reports a smaller
        // value.
        playback.setSleepTimerRemainingDuration(sleepTimeDurationMilliseconds);
        // check update timer instance
        synchronized (timerLock) {
            // stopTimer released timerLock, so a timer started on another thread in between is
            // cancelled here as well.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new SleepCountDownTimer(playback, sleepTimeDurationMilliseconds, 1000 /* millis between ticks: Notify every 1 second.*/);
            timer.start();
        }
    }
}

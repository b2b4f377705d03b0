/*
 * Android CountDownTimer that reports a sleep countdown to Playback. Each tick passes the
 * milliseconds left, and the end of the countdown calls onSleepTimerElapsed.
 */
package com.amazon.podcast.media.playback;

import android.os.CountDownTimer;

class SleepCountDownTimer extends CountDownTimer {
    private final Playback playback;

    /**
     * millisInFuture is the total sleep duration and countDownInterval is the gap between ticks;
     * SleepTimer passes 1000 ms.
     */
    public SleepCountDownTimer(final Playback playback, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playback = playback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //Notify about the remaining time
        playback.setSleepTimerRemainingDuration(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        //Notify that the sleep timer is done.
        playback.onSleepTimerElapsed();
    }
}

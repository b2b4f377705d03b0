package com.amazon.mp3.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Countdown that can be paused and resumed. The handler binds to the constructing thread's looper,
 * so construct it on a thread with a Looper; onTick and onFinish run on that thread.
 */
public abstract class CountDownTimer {

    /**
     * Time in elapsed realtime millis when the countdown should stop.
     */
    private long stopTimeInFuture;
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private final long millisInFuture;

    private boolean mCancelled = false;
    private boolean mPaused = false;
    private long pauseTime;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        if (!mCancelled) {
            mHandler.removeMessages(MSG);
            mCancelled = true;
        }
    }

    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimer start() {
        // A non-positive duration calls onFinish synchronously and schedules nothing.
        if (millisInFuture <= 0L) {
            onFinish();
            return this;
        }
        // Drops any queued message from an earlier run so a restart does not produce doubled
        // ticks.
        if (!mCancelled) {
            mHandler.removeMessages(MSG);
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        mCancelled = false;
        mPaused = false;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Pause the countdown.
     */
    public synchronized void pause() {
        if (!mPaused) {
            mHandler.removeMessages(MSG);
            // pauseTime holds the remaining millis, not a timestamp. With a stop time of 10,000
            // paused at 7,000, it holds 3,000; resuming at 20,000 sets the stop time to 23,000.
            pauseTime = stopTimeInFuture - SystemClock.elapsedRealtime();
            mPaused = true;
        }
    }

    /**
     * Resume the countdown.
     */
    public synchronized void resume() {
        if (mPaused) {
            stopTimeInFuture = pauseTime + SystemClock.elapsedRealtime();
            mPaused = false;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static final int MSG = 1;

    // handles counting down
    private static class CountDownTimerHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the timer alive. Once it is collected, remaining
         * messages are ignored.
         */
        private final WeakReference<CountDownTimer> countDownTimerWeakReference;

        public CountDownTimerHandler(CountDownTimer countDownTimer) {
            this.countDownTimerWeakReference = new WeakReference<CountDownTimer>(countDownTimer);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownTimer countDownTimer = countDownTimerWeakReference.get();

            if (countDownTimer != null) {
                // Holds the same lock as cancel, pause and resume, so none of them can interleave
                // with a tick.
                synchronized (countDownTimer) {
                    // A message that was already queued when pause ran is discarded here.
                    if (countDownTimer.mPaused || countDownTimer.mCancelled) {
                        return;
                    }

                    final long millisLeft = countDownTimer.stopTimeInFuture - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        countDownTimer.onFinish();
                    } else if (millisLeft < countDownTimer.countDownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        // For example, with an interval of 1,000 and an onTick that takes 2,300
                        // ms, the delay goes -1,300, then -300, then 700. Missed ticks are skipped
                        // and the next one lands on the interval grid.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        countDownTimer.onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + countDownTimer.countDownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownTimer.countDownInterval;

                        // A cancel called from inside onTick stops rescheduling here.
                        if (!countDownTimer.mCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                }
            }
        }

    }

    private Handler mHandler = new CountDownTimerHandler(this);

}

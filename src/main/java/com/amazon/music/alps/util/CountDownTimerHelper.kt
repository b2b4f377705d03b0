package com.amazon.music.alps.util

import android.os.CountDownTimer

/**
 * A helper class for creating a timer which can be paused and resumed.
 * @param msLeftUntilFinished The amount of time the timer will count down in total (in
 *            milliseconds)
 * @param tickIntervalMs The amount of time represented by the tick (in milliseconds)
 */
abstract class CountDownTimerHelper(
    var msLeftUntilFinished: Long,
    private val tickIntervalMs: Long
) {
    private var timer: CountDownTimer? = null
    private var isRunning = false

    /**
     * Start the timer.
     */
    fun start() {
        recreateTimer()
        timer!!.start()
        isRunning = true
    }

    /**
     * Pause the timer. Starting it again resumes the countdown from the time that was left.
     */
    fun stop() {
        timer?.cancel()
        timer = null
        isRunning = false
    }

    /**
     * Cancels any existing timer first so two never tick together. The new one counts from
     * msLeftUntilFinished, which onTick keeps current, so stop then start resumes.
     */
    private fun recreateTimer() {
        stop()
        timer = object : CountDownTimer(msLeftUntilFinished, tickIntervalMs) {
            override fun onTick(msRemaining: Long) {
                msLeftUntilFinished = msRemaining
                onTicked(msRemaining)
            }

            override fun onFinish() {
                isRunning = false
                // Zeroed because the last onTick may report a nonzero remainder.
                msLeftUntilFinished = 0
                onFinished()
            }
        }
    }

    abstract fun onFinished()
    abstract fun onTicked(msRemaining: Long)
}

/*
 * Runs a countdown for the current section that fills that section's progress bar and, when time
 * runs out, triggers a left swipe on the touch handler. initialize must run first, because the
 * start, restart and stop calls do nothing while the countdown timer is null. The length comes
 * from the config, either the full-screen or the preview value depending on the constructor flag.
 * Callers set progressBars, currentSection and touchEventHandler, and each tick reads them as it
 * runs.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer

import com.amazon.music.explore.views.swipeablePages.TouchEventHandler
import com.amazon.music.explore.views.swipeablePages.pages.StageXrayFullScreenProgressBar
import com.amazon.music.platform.util.TimerConfig
import com.amazon.music.platform.util.TimerManager
import com.amazon.music.skyfire.ui.managers.CountDownTimerManager

class StageVerticalSectionTimerManager(private val isFullScreen: Boolean = false) : TimerManager {
    companion object {
        const val STAGE_PREVIEW_CONTAINER_DURATION_MS: Long = 8000
        const val STAGE_FULL_SCREEN_CONTAINER_DURATION_MS: Long = 8000
        private const val CLOCK_TICK_INTERVAL_MILLIS = 10L
    }
    var timerConfig: TimerConfig = XrayDefaultTimerConfig
    private var timerManager: CountDownTimerManager? = null
    var progressBars: List<StageXrayFullScreenProgressBar>? = null
    var currentSection = 0
    var touchEventHandler: TouchEventHandler? = null

    val containerDuration: Long
        get() = if (isFullScreen) timerConfig.fullScreenDuration else timerConfig.previewDuration

    override fun initialize(timerConfig: TimerConfig?) {
        this.timerConfig = timerConfig ?: XrayDefaultTimerConfig
        val duration = containerDuration

        // The duration is fixed when the timer is created, so a later length only applies through
        // restartTimer, which passes the current containerDuration.
        timerManager = object : CountDownTimerManager(duration, CLOCK_TICK_INTERVAL_MILLIS) {
            override fun onTicked(msRemaining: Long) {
                progressBars?.let {
                    if (currentSection < it.size) {
                        // Each tick passes elapsed time over the total: with 8000 ms and 3000 ms
                        // left, the bar gets 5000 of 8000.
                        it[currentSection].setCurrentHeightFromProgress(
                            containerDuration - msRemaining,
                            containerDuration
                        )
                    }
                }
            }

            override fun onFinished() {
                touchEventHandler?.onSwipeLeft()
            }
        }
    }

    /**
     * Progress uses the tick's scale, elapsed milliseconds against containerDuration, and any
     * index past the list is skipped.
     */
    fun setCurrentSectionProgress(progress: Int) {
        progressBars?.let {
            if (currentSection < it.size) {
                it[currentSection].setCurrentHeightFromProgress(
                    progress.toLong(),
                    containerDuration
                )
            }
        }
    }

    fun startTimer() {
        timerManager?.start()
    }

    override fun restartTimer() {
        timerManager?.restart(containerDuration)
    }

    fun stopTimer() {
        timerManager?.stop()
    }
}

package com.amazon.music.platform.util

/**
 * Implementations get their durations through initialize, which accepts a null config.
 */
interface TimerManager {

    /**
     * Initialize the timer with the respective config.
     *
     * @param timerConfig the respective timer config
     */
    fun initialize(timerConfig: TimerConfig?)

    fun restartTimer()
}

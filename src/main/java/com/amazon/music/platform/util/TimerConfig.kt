/*
 * Pairs a preview duration with a full-screen duration; FanPollTimerConfig fixes them at 8000 and
 * 60000.
 */
package com.amazon.music.platform.util

open class TimerConfig(
    val previewDuration: Long,
    val fullScreenDuration: Long,
) {
    object FanPollTimerConfig : TimerConfig(8000, 60000)
}

/*
 * Builds a ConcurrencyException from the streaming-status responses of other devices and sets it
 * as the player's error.
 */
package com.amazon.mp3.util

import com.amazon.digitalmusicplayback.StreamingStatusResponse
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.concurrency.ConcurrencyException
import com.amazon.music.media.playback.concurrency.ConcurrentDeviceInfo
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer

/**
 * Utility methods for the concurrency module
 */
object ConcurrencyUtil {

    /**
     * Notifies clients that local player has has reached the maximum number of allowed concurrent streams.
     */
    @JvmName("onMaximumConcurrencyReached")
    internal fun onMaximumConcurrencyReached(
        streamingStatusResponses: List<StreamingStatusResponse>,
        player: PrimeVideoPlayer,
    ) {
        val streamDevices = 1
        // Responses with an empty device name are dropped; for example, the names "" and "Den"
        // give a one-entry list for "Den".
        val devices = streamingStatusResponses.filter { it.deviceName.isNotEmpty() }

        val concurrentDeviceList = devices.map { ConcurrentDeviceInfo(it.deviceName, it.elapsedTime) }

        // When no named device remains, a list of streamDevices placeholders is used instead: one
        // entry with a null name and zero elapsed time. The exception therefore never carries an
        // empty list.
        val concurrencyError: ConcurrencyException = if (concurrentDeviceList.isNullOrEmpty()) {
            val defaultDeviceList = mutableListOf<ConcurrentDeviceInfo>()
            repeat(streamDevices) {
                val concurrentDeviceInfo = ConcurrentDeviceInfo(null, 0L)
                defaultDeviceList += concurrentDeviceInfo
            }

            ConcurrencyException(defaultDeviceList, false)
        } else {
            ConcurrencyException(concurrentDeviceList, false)
        }

        player.setError(
            concurrencyError,
            ChangeReason.RESOLVING_CONCURRENCY
        )
    }
}

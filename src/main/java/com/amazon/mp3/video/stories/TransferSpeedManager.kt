/*
 * Records moments when the network drops to zero speed and computes a time-weighted average speed
 * over the recorded entries. A single instance is created lazily through get. Its init registers a
 * default-network callback that appends a zero-speed TransferSpeed when the network is lost or
 * reports zero downstream bandwidth, stamped with the current time only while the given player is
 * buffering. Entries stamped -1 are treated as starting at the value set through
 * setBufferStartTime, so that value should be set before averaging.
 */
package com.amazon.mp3.video.stories

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.annotation.MainThread

import com.amazon.mp3.video.stories.videostoryplayback.VideoPlayerImpl

class TransferSpeedManager(
    context: Context, videoPlayer: VideoPlayerImpl,
) {
    private val connectivityManager: Unit?
    val transferSpeeds: MutableList<TransferSpeed> = mutableListOf()
    /**
     * Start time used for entries whose startTime is -1; it is 0 until setBufferStartTime is
     * called.
     */
    private var bufferStartTime: Long = 0


    companion object {
        private val TAG = TransferSpeedManager::class.java.simpleName
        /**
         * The one instance, created by the first get call; later calls return it and ignore their
         * arguments.
         */
        private var sInstance: TransferSpeedManager? = null

        @MainThread
        fun get(context: Context, videoPlayer: VideoPlayerImpl): TransferSpeedManager {
            if (sInstance == null) {
                sInstance = TransferSpeedManager(context, videoPlayer)
            }
            return sInstance!!
        }
    }

    init {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE)?.let { service ->
            val connectivityManager = service as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                    transferSpeeds += TransferSpeed(
                        speed = 0,
                        startTime = if (videoPlayer.isBuffering) System.currentTimeMillis() else -1,
                    )
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // A reported downstream bandwidth of 0 kbps is treated like a lost network.
                    if (networkCapabilities.linkDownstreamBandwidthKbps == 0) {
                        transferSpeeds += TransferSpeed(
                            speed = 0,
                            startTime = if (videoPlayer.isBuffering) System.currentTimeMillis() else -1,
                        )
                    }
                }
            })
        }
    }

    fun setBufferStartTime(startTime: Long) {
        bufferStartTime = startTime
    }

    /**
     * Time-weighted running average of the recorded speeds; entries without a start time
     * count from the buffer start time.
     */
    fun calculateAverageSpeedOverBufferingTime(): Long {
        // Running average so far, scaled back up by totalWeights before each new segment is added.
        var weightedSumOfSpeeds = 0.0F
        var totalWeights = 0
        // Each entry's segment runs from its start to the next entry's start, or to now for the
        // last entry. Example: entries (speed 100, start 1000) and (0, 3000) at now 4000 give
        // segments of 2000 and 1000. The first step yields 100, and the second (100*2000 +
        // 0*1000)/3000 = 66.67, returned as 66. An empty list returns 0.
        for (i in 0..transferSpeeds.size - 1) {
            val segmentDuration = (
                (
                    if (i == transferSpeeds.size - 1) System.currentTimeMillis()
                    else if (transferSpeeds[i + 1].startTime == -1L) bufferStartTime
                    else transferSpeeds[i + 1].startTime
                ) - (if (transferSpeeds[i].startTime == -1L) bufferStartTime else transferSpeeds[i].startTime)
            ).toInt()
            weightedSumOfSpeeds = weightedSumOfSpeeds * totalWeights + segmentDuration * transferSpeeds[i].speed
            totalWeights += segmentDuration
            // Skipped while all segments so far have zero length, which avoids dividing by zero.
            if (totalWeights != 0) weightedSumOfSpeeds /= totalWeights
        }
        // The fraction is truncated toward zero.
        return weightedSumOfSpeeds.toLong()
    }
}

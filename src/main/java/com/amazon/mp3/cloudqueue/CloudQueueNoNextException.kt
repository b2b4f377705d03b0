package com.amazon.mp3.cloudqueue

/**
 * The cloud queue couldn't give a next item; the reason decides the playback error shown and
 * whether playback retries.
 */
class CloudQueueNoNextException @JvmOverloads constructor(
    private val reason: Reason,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    fun getReason(): Reason = reason

    enum class Reason {
        NETWORK_ERROR,
        PROCESSING_ERROR,
        INVALID_STATION_SEED,
        UNKNOWN_FAILURE,
        DEVICE_OFFLINE,
        REACH_END_OF_QUEUE,
        QUEUE_TERMINATED,
        CONCURRENT_STREAM_LIMIT,
        THROTTLING_LIMIT_REACHED,
        CLEAN_CONTENT_UNAVAILABLE
    }
}

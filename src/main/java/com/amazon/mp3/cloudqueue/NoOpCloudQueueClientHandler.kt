package com.amazon.mp3.cloudqueue

/**
 * What a caller does when the cloud queue cannot take the playback request (no client, or the
 * caller asked to skip it): the handler starts playback another way, usually the local play
 * queue, and reports its own failures.
 */
fun interface NoOpCloudQueueClientHandler {
    fun handlePlayback()
}

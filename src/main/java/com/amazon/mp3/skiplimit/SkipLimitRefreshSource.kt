package com.amazon.mp3.skiplimit

/**
 * A way of refreshing the skip limit (from the service's pushes, or on a fixed schedule) that the
 * skip limit controller starts, switches and terminates.
 */
interface SkipLimitRefreshSource {
    val skipLimitController: SkipLimitController

    fun start()

    fun terminate()

    fun clearSession()
}

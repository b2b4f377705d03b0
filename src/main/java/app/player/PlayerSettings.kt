package app.player

import kotlinx.coroutines.flow.StateFlow

/** A player's settings, changed by callers without going through its task queue. */
interface PlayerSettings {
    /** The skip interval of channels that have none of their own. */
    val skipInterval: StateFlow<Int>

    fun setSkipInterval(interval: Int)

    fun setSkipInterval(channelId: String, interval: Int)

    fun getSkipInterval(channelId: String): Int
}

/*
 * Keeps one skip interval for every channel in a state flow, starting at 10 seconds. Per-channel
 * overrides are held in a concurrent map. A channel lookup uses its own value when one was set and
 * falls back to the shared value otherwise.
 */
package app.player

import app.player.events.Logger
import app.video.surface.DisplaySurface
import com.valvovik.sye.syeClient.internal.NativeSyePlayer
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

/** Skip intervals: one for every channel, and the ones channels set for themselves. */
class PlayerSettingsImpl(
    player: NativeSyePlayer?,
    private val tag: String,
    surfaceName: (DisplaySurface) -> String
) : PlayerSettings {
    override val skipInterval = MutableStateFlow(DEFAULT_SKIP_INTERVAL)
    /**
     * A concurrent map, since callers set and read intervals from outside the player's task queue.
     */
    private val channelIntervals = ConcurrentHashMap<String, Int>()

    override fun setSkipInterval(interval: Int) {
        Logger.getInstance().debug(tag, "skip interval $interval")
        // StateFlow only notifies collectors when the new value differs from the current one.
        skipInterval.value = interval
    }

    override fun setSkipInterval(channelId: String, interval: Int) {
        Logger.getInstance().debug(tag, "skip interval of $channelId: $interval")
        channelIntervals[channelId] = interval
    }

    /**
     * E.g. a channel set to 30 returns 30, while an unset channel returns the current shared value
     * and follows later changes to it.
     */
    override fun getSkipInterval(channelId: String): Int = channelIntervals[channelId] ?: skipInterval.value

    companion object {
        /** In seconds. */
        const val DEFAULT_SKIP_INTERVAL = 10
    }
}

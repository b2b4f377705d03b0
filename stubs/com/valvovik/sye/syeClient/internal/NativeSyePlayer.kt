// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the native player behind a SyePlayerImpl. No stream is fetched here: a play request moves the
// player to its playing state and reports it through the callback wrapper, and settings are kept
// for reading back.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.ISyeMetrics
import com.valvovik.sye.syeClient.ISyePlayerSynchronizationCallback
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.closedCaptions.SyeDTVCCSettings
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail
import com.valvovik.sye.syeClient.video.ISyeVideoPreferences

class NativeSyePlayer(
    private var system: JNISyeSystem,
    private val callback: ISyePlayerCallbackWrapper,
    private val rerenderFactor: Long,
    private val query: IBazPlayerQueryWrapper
) {
    /** The native handle; each call names the player it acts on. */
    @JvmField val handle: Long = nextHandle++
    @JvmField val a: Long = handle

    private var state = STATE_STOPPED
    private var channelId: String? = null
    private var dtvccSettings = SyeDTVCCSettings()
    private var audioPreferences: ISyeAudioPreferences = SyeAudioPreferences("", SyeAudioCodec.Undefined, 0)
    private var videoPreferences: ISyeVideoPreferences = object : ISyeVideoPreferences {
        override val maxWidth = Int.MAX_VALUE
        override val maxHeight = Int.MAX_VALUE
    }
    private var ccType = 0
    private var ccChannel = 0
    private var ccService = 0
    private val keys = mutableListOf<JNISyeDRMKeys>()
    private var startTimeMillis = 0L
    private var offsetMillis = 0L

    /** Runs one cycle of native work; returns the delay before the next poll in microseconds. */
    fun poll(handle: Long): Long = POLL_INTERVAL_MICROS

    /** Reports an error found on the Java side to native code. */
    fun a(code: Int, message: String) {
        callback.onError(code, message)
    }

    fun playFromLive(handle: Long, channelId: String) = start(channelId, 0L)

    fun playFromUtcTime(handle: Long, channelId: String, utcTime: Long) =
        start(channelId, System.currentTimeMillis() - utcTime)

    fun playWithOffset(handle: Long, channelId: String, offset: Long) = start(channelId, offset)

    fun playResume(handle: Long) {
        if (channelId != null) setState(STATE_PLAYING)
    }

    fun playPause(handle: Long) {
        if (state == STATE_PLAYING) setState(STATE_PAUSED)
    }

    fun stop(handle: Long) {
        channelId = null
        setState(STATE_STOPPED)
        callback.onStopInternal()
    }

    fun teardown(handle: Long) {
        channelId = null
        state = STATE_STOPPED
        keys.clear()
    }

    fun currentTime(handle: Long): Long =
        if (channelId == null) 0L else System.currentTimeMillis() - startTimeMillis - offsetMillis

    fun getCurrentChannelId(handle: Long): String? = channelId

    fun getPlayerState(handle: Long): Int = state

    fun setDTVCCSettings(handle: Long, settings: SyeDTVCCSettings) {
        dtvccSettings = settings
    }

    fun getDTVCCSettings(handle: Long): SyeDTVCCSettings = dtvccSettings

    fun setAudioPreferences(handle: Long, preferences: SyeAudioPreferences) {
        audioPreferences = preferences
    }

    fun getAudioPreferences(handle: Long): ISyeAudioPreferences = audioPreferences

    /** The audio stream now playing as JSON; none while nothing plays. */
    fun getAudioStreamInfo(handle: Long): String = "{}"

    fun getAvailableAudioTracks(handle: Long): String = "[]"

    fun getAvailableClosedCaptionsChannels(handle: Long): String = "[]"

    fun getAvailableClosedCaptionsServices(handle: Long): String = "[]"

    fun selectClosedCaptionsType(handle: Long, type: Int) {
        ccType = type
    }

    fun getSelectedClosedCaptionsType(handle: Long): Int = ccType

    fun selectClosedCaptionsChannel(handle: Long, channel: Int) {
        ccChannel = channel
    }

    fun getSelectedClosedCaptionsChannel(handle: Long): Int = ccChannel

    fun selectClosedCaptionsService(handle: Long, service: Int) {
        ccService = service
    }

    fun getSelectedClosedCaptionsService(handle: Long): Int = ccService

    fun addDecryptionKeys(handle: Long, keys: JNISyeDRMKeys) {
        this.keys += keys
    }

    fun getMetrics(handle: Long): ISyeMetrics = Metrics(channelId, state)

    /** No thumbnails are cached without a stream. */
    fun getThumbnail(handle: Long, time: Long): ISyeThumbnail? = null

    fun setVideoPreferences(handle: Long, preferences: ISyeVideoPreferences) {
        videoPreferences = preferences
    }

    fun getVideoPreferences(handle: Long): ISyeVideoPreferences = videoPreferences

    /** The video stream now playing as JSON; null while none plays. */
    fun getVideoStreamInfo(handle: Long): String? = null

    /** A snapshot of the player's state. */
    data class Metrics(val channelId: String?, val state: Int) : ISyeMetrics

    fun cacheThumbnailsForInterval(handle: Long, start: Long, end: Long) {}

    fun cacheThumbnailsFromLive(handle: Long, frameCount: Int) {}

    fun updateSyeSystem(handle: Long, system: JNISyeSystem) {
        this.system = system
    }

    /** The player's offset against the sync clock, in milliseconds. */
    fun synchronize(handle: Long, callback: ISyePlayerSynchronizationCallback) {
        callback.onOffset(offsetMillis)
    }

    private fun start(channelId: String, offset: Long) {
        this.channelId = channelId
        offsetMillis = offset
        startTimeMillis = System.currentTimeMillis()
        setState(STATE_CONNECTING)
        setState(STATE_PLAYING)
    }

    private fun setState(newState: Int) {
        val old = state
        state = newState
        if (old != newState) callback.onStateChange(old, newState)
    }

    companion object {
        private const val POLL_INTERVAL_MICROS = 16_000L
        private const val STATE_STOPPED = 0
        private const val STATE_CONNECTING = 1
        private const val STATE_PLAYING = 2
        private const val STATE_PAUSED = 3
        private var nextHandle = 1L
    }
}

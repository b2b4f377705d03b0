// Stand-in for the Sye client SDK's native entry points (libsyendk), which the registry doesn't
// serve. No native streaming runs here: the clock is the device's monotonic clock, set-up reports
// success, a channel request answers with no channels, and settings are kept for reading back.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.INativeInitCallback
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnailPreferences
import com.valvovik.sye.syeClient.video.ISyeVideoLimitations
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

object NativeSyeAPI {
    private var videoCapabilities: Array<SyeVideoCodecSupport> = emptyArray()
    private var audioCodecs: IntArray = IntArray(0)
    private var audioPassthrough = false
    private var videoLimitations: ISyeVideoLimitations? = null
    private var thumbnailPreferences: ISyeThumbnailPreferences = object : ISyeThumbnailPreferences {
        override val thumbnailsEnabled = false
    }

    @JvmStatic
    fun initialize(
        deviceId: String?,
        manufacturer: String?,
        model: String?,
        osVersion: String?,
        sdkVersion: String,
        callback: INativeInitCallback,
        fontTag: String?
    ) {
        callback.onSyendk2Success()
    }

    @JvmStatic
    fun setVideoCapabilities(capabilities: Array<SyeVideoCodecSupport>) {
        videoCapabilities = capabilities
    }

    /** The audio codecs the output takes (native codec numbers) and whether it takes them compressed. */
    @JvmStatic
    fun setAudioCapabilities(codecs: IntArray, passthrough: Boolean) {
        audioCodecs = codecs
        audioPassthrough = passthrough
    }

    @JvmStatic
    fun getLocalTimeMicros(): Long = System.nanoTime() / 1000

    @JvmStatic
    fun fetchChannels(system: JNISyeSystem, callback: IFetchChannelsRequestWrapper) {
        callback.onAvailableChannels("[]")
    }

    @JvmStatic
    fun setVideoLimitations(limitations: ISyeVideoLimitations) {
        videoLimitations = limitations
    }

    @JvmStatic
    fun loadProtocolVersion(): Int = 0

    @JvmStatic
    fun loadBuildTag(): String = ""

    @JvmStatic
    fun loadGitVersion(): String = ""

    @JvmStatic
    fun getThumbnailPreferences(): ISyeThumbnailPreferences = thumbnailPreferences

    @JvmStatic
    fun setThumbnailPreferences(preferences: ISyeThumbnailPreferences) {
        thumbnailPreferences = preferences
    }
}

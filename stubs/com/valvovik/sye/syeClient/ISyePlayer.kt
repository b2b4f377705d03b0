// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the player interface that SyeAPI.createPlayer hands out.
package com.valvovik.sye.syeClient

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import app.player.ISyeLocation
import app.player.ISyePlayerCallback
import app.player.audio.AudioStreamInfo
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack
import com.valvovik.sye.syeClient.closedCaptions.CCType
import com.valvovik.sye.syeClient.closedCaptions.SyeDTVCCSettings
import com.valvovik.sye.syeClient.drm.SyeDRMKey
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState
import com.valvovik.sye.syeClient.generated.enums.cEA608.ChannelIndex
import com.valvovik.sye.syeClient.generated.enums.cEA708.ServiceIndex
import com.valvovik.sye.syeClient.playerListeners.IAudioTrackListener
import com.valvovik.sye.syeClient.playerListeners.IClosedCaptionListener
import com.valvovik.sye.syeClient.playerListeners.IDTVClosedCaptionListener
import com.valvovik.sye.syeClient.playerListeners.IEgressInfoListener
import com.valvovik.sye.syeClient.playerListeners.IErrorListener
import com.valvovik.sye.syeClient.playerListeners.INotificationListener
import com.valvovik.sye.syeClient.playerListeners.IStateChangeListener
import com.valvovik.sye.syeClient.playerListeners.IStatusListener
import com.valvovik.sye.syeClient.playerListeners.ITeardownListener
import com.valvovik.sye.syeClient.playerListeners.ITimelineListener
import com.valvovik.sye.syeClient.playerListeners.IVideoTrackListener
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail
import com.valvovik.sye.syeClient.video.ISyeVideoPreferences
import com.valvovik.sye.syeClient.video.SyeVideoStreamInfo
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings
import com.valvovik.sye.syeClient.view.ISyePlayerView
import com.valvovik.sye.syeClient.view.SyeClosedCaptionView
import com.valvovik.sye.syeClient.view.SyeVideoSurfaceView

interface ISyePlayer {
    fun addDecryptionKeys(keys: List<SyeDRMKey>)
    fun addListener(listener: IAudioTrackListener)
    fun addListener(listener: IClosedCaptionListener)
    fun addListener(listener: IDTVClosedCaptionListener)
    fun addListener(listener: IEgressInfoListener)
    fun addListener(listener: IErrorListener)
    fun addListener(listener: INotificationListener)
    fun addListener(listener: IStateChangeListener)
    fun addListener(listener: IStatusListener)
    fun addListener(listener: ITeardownListener)
    fun addListener(listener: ITimelineListener)
    fun addListener(listener: IVideoTrackListener)
    fun attach(view: SurfaceView)
    fun attach(view: TextureView)
    fun attach(view: ISyePlayerView)
    fun attach(view: SyeClosedCaptionView)
    fun attach(view: SyeVideoSurfaceView)
    fun cacheThumbnailsForInterval(start: Long, end: Long)
    fun cacheThumbnailsFromLive(frameCount: Int)
    fun detach(view: SurfaceView)
    fun detach(view: TextureView)
    fun detach(view: ISyePlayerView)
    fun detach(view: SyeClosedCaptionView)
    fun detach(view: SyeVideoSurfaceView)
    fun getAudioPreferences(): ISyeAudioPreferences
    fun getAudioStreamInfo(): AudioStreamInfo?
    fun getAudioVolume(): Float
    fun getAvailableAudioTracks(): List<ISyeAudioTrack>
    fun getAvailableClosedCaptionsChannels(): List<ChannelIndex>
    fun getAvailableClosedCaptionsServices(): List<ServiceIndex>
    fun getCurrentChannelId(): String?
    fun getDTVCCSettings(): SyeDTVCCSettings
    fun getDisplaySettings(view: View): ISyeDisplaySettings?
    fun getMetrics(): ISyeMetrics?
    fun getPlayerState(): SyePlayerState?
    fun getSelectedCCType(): CCType
    fun getSelectedClosedCaptionsChannel(): ChannelIndex?
    fun getSelectedClosedCaptionsService(): ServiceIndex?
    fun getThumbnail(time: Long): ISyeThumbnail?
    fun getVideoPreferences(): ISyeVideoPreferences
    fun getVideoStreamInfo(): SyeVideoStreamInfo?
    fun isClosedCaptionsEnabled(): Boolean
    fun pause()
    fun playFromLive(channelId: String)
    fun playFromLive(playRequest: SyePlayRequest)
    fun playResume()
    fun playFromUtcTime(channelId: String, offsetMillis: Long)
    fun playFromUtcTime(playRequest: SyePlayRequest, offsetMillis: Long)
    fun playWithOffset(channelId: String, offsetMillis: Long)
    fun playWithOffset(playRequest: SyePlayRequest, offsetMillis: Long)
    fun removeListener(listener: IAudioTrackListener)
    fun removeListener(listener: IClosedCaptionListener)
    fun removeListener(listener: IDTVClosedCaptionListener)
    fun removeListener(listener: IEgressInfoListener)
    fun removeListener(listener: IErrorListener)
    fun removeListener(listener: INotificationListener)
    fun removeListener(listener: IStateChangeListener)
    fun removeListener(listener: IStatusListener)
    fun removeListener(listener: ITeardownListener)
    fun removeListener(listener: ITimelineListener)
    fun removeListener(listener: IVideoTrackListener)
    fun selectClosedCaptionsChannel(index: ChannelIndex)
    fun selectClosedCaptionsService(index: ServiceIndex)
    fun setAudioPreferences(audioPreferences: ISyeAudioPreferences)
    fun setAudioVolume(volume: Float)
    fun setClosedCaptionsEnabled(enabled: Boolean)
    fun setDTVCCSettings(settings: SyeDTVCCSettings)
    fun setDisplaySettings(view: TextureView, settings: ISyeDisplaySettings)
    fun setSelectedCCType(ccType: CCType)
    fun setVideoPreferences(videoPreferences: ISyeVideoPreferences)
    fun stop()
    fun synchronize(callback: ISyePlayerSynchronizationCallback)
    fun teardown()
    fun updateSyeSystem(syeSystem: SyeSystem)

    // The player's calls in its location-based form.
    fun play(playRequest: SyePlayRequest)
    fun resume()
    fun pausePlayer()
    /** Plays the current channel from [offset], if one plays. */
    fun skip(offset: Long) {
        getCurrentChannelId()?.let { playWithOffset(it, offset) }
    }
    fun playFromOffset(playRequest: SyePlayRequest, lastOffset: Long)
    fun trickPlay(speed: Float)
    fun poll()
    fun ffSpeed1(): Float
    fun setSkipInterval(interval: Int)
    fun setSkipInterval(channelId: String, interval: Int)
    fun getSkipInterval(channelId: String): Int
    val skipInterval: Int
    fun setDtvccSettings(newDtvccSettings: SyeDTVCCSettings)
    fun getDtvccSettings(): SyeDTVCCSettings
    fun setCallback(callback: ISyePlayerCallback?)
    fun cacheThumbnailsInterval(syeLocation: ISyeLocation?, start: Long, end: Long, resolution: Int)
    fun cacheThumbnailsLive(syeLocation: ISyeLocation?, interval: Int)
    fun getCurrentTime(syeLocation: ISyeLocation): Long
    fun getState(): SyePlayerState
    fun setSynchronizationCallback(syeSynchronizationCallback: ISyePlayerSynchronizationCallback)
    fun updateSystem(system: SyeSystem)
    fun getSelectedClosedCaptionsType(): CCType
    fun selectClosedCaptionsType(syeDTVCCType: CCType)
}

// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the callbacks native code delivers to a player.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.audio.SyeAudioSample
import com.valvovik.sye.syeClient.notification.SyeNotificationMessage
import com.valvovik.sye.syeClient.video.SyeVideoSample

interface ISyePlayerCallbackWrapper {
    fun onEgressAllocated(allocation: Int)
    fun onEgressContact(contact: Int)
    fun onError(code: Int, msg: String?)
    fun onErrorRetry(code: Int, msg: String?, retryInMilliseconds: Int)
    fun onFrontendError(errorCode: Int, frontendInfoJson: String?, message: String?)
    fun onFrontendSuccess(frontendInfoJson: String?)
    fun onNotificationMessage(msg: SyeNotificationMessage)
    fun onStateChange(oldState: Int, newState: Int)
    fun onStreamingError(error: Int, msg: String?)
    fun onTimeToFirstFrame(url: Int, bazPlayer: Int)
    fun onVideoStreamChange(streamInfo: String)
    fun onAudioStreamChange(audioStreamInfo: String)
    fun onAudioSample(sample: SyeAudioSample)
    fun onVideoSample(sample: SyeVideoSample)
    fun onTimelineUpdate(timelineInfoMsg: String?)
    fun onAvailableAudioTracks(audioTracks: String)
    fun onAvailableClosedCaptionsChannels(channels: String?)
    fun onAvailableClosedCaptionsServices(serviceEnum: String?)
    fun onCEA708(message: String)
    fun onStopInternal()
}

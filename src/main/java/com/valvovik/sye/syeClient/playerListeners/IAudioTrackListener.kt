/*
 * Receives the audio stream now playing whenever it changes, and the list of audio tracks offered.
 */
package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack

interface IAudioTrackListener {
    fun onAudioStreamChange(info: ISyeAudioStreamInfo)

    fun onAvailableAudioTracks(tracks: List<ISyeAudioTrack>)
}

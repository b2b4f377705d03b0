package app.player.audio

import com.valvovik.sye.syeClient.audio.ISyeAudioTrack

/** Parses the track lists the native player sends with its callbacks. */
object AudioTrackInfo {
    @JvmStatic
    fun parseList(json: String?): List<ISyeAudioTrack> = AvailableAudioTracks.AudioTrackParser.parse(json)
}

package app.player.audio

import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioCodecProfile

/** The audio stream the player plays now, as the native player reports it. */
data class AudioStreamInfo(
    val language: String,
    val languageDescription: String,
    val codec: SyeAudioCodec,
    val codecProfile: SyeAudioCodecProfile,
    val numChannels: Int,
    val sampleRate: Int
) : ISyeAudioStreamInfo

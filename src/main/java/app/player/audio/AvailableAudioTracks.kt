/*
 * Holds one offered audio track and turns the native player's JSON track list into such tracks.
 * Each array element becomes one track, and its numeric codec is mapped first to AudioCodecEnum
 * and then to the public SyeAudioCodec.
 */
package app.player.audio

import app.player.model.media.AudioCodecEnum
import app.player.util.EnumMapper
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import org.json.JSONArray

/** One audio track the stream offers. */
data class AvailableAudioTracks(
    val language: String,
    val languageDescription: String,
    val codec: SyeAudioCodec,
    val numChannels: Int
) : ISyeAudioTrack {

    /** Reads the native player's JSON array of tracks; an empty or blank text gives no tracks. */
    object AudioTrackParser {
        @JvmStatic
        fun parse(json: String?): List<AvailableAudioTracks> {
            if (json.isNullOrBlank()) return emptyList()
            // Non-blank text that is not a JSON array throws JSONException here.
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val track = array.getJSONObject(i)
                val codecValue = track.optInt("codec", AudioCodecEnum.Undefined.value)
                // A codec number that matches no AudioCodecEnum value, such as 7, becomes
                // Undefined rather than failing.
                val codec = AudioCodecEnum.values().firstOrNull { it.value == codecValue } ?: AudioCodecEnum.Undefined
                AvailableAudioTracks(
                    track.optString("language"),
                    track.optString("languageDescription"),
                    EnumMapper.toSyeAudioCodec(codec),
                    track.optInt("numChannels")
                )
            }
        }
    }
}

package app.player.audio

import android.media.AudioFormat

/**
 * The audio encodings the current output takes ([AudioFormat] ENCODING_ values); passthrough is
 * true when compressed audio can be sent to the output (HDMI) as it is.
 */
data class AudioCapabilities(val codecs: List<Int>, val passthrough: Boolean) {
    companion object {
        /** Plain stereo PCM, what every output takes. */
        @JvmField
        val DEFAULT = AudioCapabilities(listOf(AudioFormat.ENCODING_PCM_16BIT), false)
    }
}

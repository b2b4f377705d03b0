package app.player.decoder

import app.audio.AudioData
import app.audio.AudioDecoder

/**
 * A media decoder of the player: takes compressed packets and hands what it decodes to its [Sink].
 */
interface Decoder {

    fun queueInput(audioData: AudioData): Boolean

    fun restart()

    fun setEndOfStreamListener(listener: AudioDecoder.EndOfStreamListener)

    fun release()

    fun setVolume(volume: Float)

    fun start()

    fun hasError(): Boolean

    fun killThreads()

    /** Where decoded data goes; a null buffer marks the end of the stream. */
    interface Sink {
        fun write(buffer: ByteArray?, presentationTimeUs: Long)

        fun release()

        fun setVolume(volume: Float)

        fun play()
    }
}

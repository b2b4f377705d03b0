package app.player.audio

import android.media.AudioFormat
import android.media.MediaCodecList
import android.media.MediaFormat
import app.audio.AudioData
import app.audio.AudioDecoder
import app.audio.AudioSink
import app.audio.PacketType
import app.error.DecoderException
import app.player.UnsupportedAudioFormatCallback
import app.player.events.Logger
import app.player.log.LogListener
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioSample
import java.util.LinkedList

/**
 * The audio side of a player: samples are decoded with MediaCodec and played through an
 * AudioTrack. A new renderer is set up whenever the codec, sample rate or channel count changes.
 */
class AudioController(playerId: Int) {

    val tag = "AudioController_P$playerId"
    val logger: Logger = Logger.create(tag, LogListener.KindType.Audio)
    private val playerId = playerId

    /** The renderers now playing; callers lock the controller while they use this. */
    val renderers: MutableList<Renderer> = mutableListOf()

    /** Samples waiting for a renderer; callers lock the queue itself. */
    val sampleQueue = LinkedList<AudioData>()

    /** The volume every renderer plays at (0..1). */
    @Volatile
    var gain: Float = 1f

    private var dynamicLatencyCompensation = true
    private var currentFormat: Triple<SyeAudioCodec, Int, Int>? = null

    /** A decoder and the sink it writes to. */
    class Renderer(private val decoder: AudioDecoder, private val sink: AudioSink) {
        fun queue(data: AudioData) = decoder.queueInput(data)

        fun stop() {
            decoder.killThreads()
        }

        fun release() {
            decoder.release()
            sink.release()
        }

        fun setVolume(volume: Float) = sink.setVolume(volume)
    }

    fun setDynamicLatencyCompensation(enabled: Boolean) {
        dynamicLatencyCompensation = enabled
    }

    /**
     * Queues one sample for playing. A format that no decoder of the device takes is reported to
     * [unsupported] and the sample is dropped.
     */
    @Synchronized
    fun renderSample(sample: SyeAudioSample, unsupported: UnsupportedAudioFormatCallback) {
        val format = Triple(sample.codec, sample.sampleRate, sample.channels)
        if (format != currentFormat || renderers.isEmpty()) {
            val mime = when (sample.codec) {
                SyeAudioCodec.AAC -> MediaFormat.MIMETYPE_AUDIO_AAC
                SyeAudioCodec.EC3 -> MediaFormat.MIMETYPE_AUDIO_EAC3
                SyeAudioCodec.Undefined -> throw DecoderException("Audio sample without a codec")
            }
            val mediaFormat = MediaFormat.createAudioFormat(mime, sample.sampleRate, sample.channels)
            if (sample.codec == SyeAudioCodec.AAC) {
                mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1)
            }
            if (MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(mediaFormat) == null) {
                logger.warn(tag, "no decoder for $mime")
                unsupported.onUnsupportedAudioFormat(mime)
                return
            }
            renderers.forEach {
                it.stop()
                it.release()
            }
            renderers.clear()
            val sink = AudioSink(mediaFormat, AudioFormat.ENCODING_PCM_16BIT, gain, dynamicLatencyCompensation)
            val decoder = AudioDecoder(mediaFormat, mime, sink, playerId)
            decoder.start()
            renderers.add(Renderer(decoder, sink))
            currentFormat = format
        }
        synchronized(sampleQueue) {
            sampleQueue.offer(AudioData(PacketType.COMPRESSED_DATA, sample.data, sample.localTimeMicros))
            val renderer = renderers.first()
            while (sampleQueue.isNotEmpty()) {
                renderer.queue(sampleQueue.poll()!!)
            }
        }
    }
}

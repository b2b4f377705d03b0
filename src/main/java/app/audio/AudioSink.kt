/*
 * Plays decoded PCM packets on an AudioTrack in streaming mode, timing each write against the
 * monotonic clock. write treats presentationTimeUs as microseconds on the System.nanoTime time
 * base: a packet is written only if it is not yet due once estimated output latency and its own
 * duration are added, and the thread sleeps until then. latencyUs starts from the track's hidden
 * getLatency value and, when latencyProbe is set, is re-estimated about every two seconds from
 * AudioTrack timestamps through a SampleWindow. A null buffer ends playback and releases the
 * track.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTimestamp
import android.media.AudioTrack
import android.media.MediaFormat
import app.player.decoder.Decoder
import app.player.events.Logger
import app.player.log.LogListener
import app.common.SampleWindow
import java.util.concurrent.TimeUnit

class AudioSink(
    val format: MediaFormat,
    val encoding: Int,
    val volume: Float,
    val latencyProbe: Boolean
) : Decoder.Sink {

    private val tag: String = "AudioRenderer_A" + instanceCounter++

    private val logger: Logger = Logger.create(tag, LogListener.KindType.Audio)
    /**
     * These unclamped format values are used by write for duration and frame counts, while
     * createAudioTrack clamps its own copy of the rate.
     */
    private val sampleRate: Int = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    private val channelCount: Int = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

    private val latencyIntervalNanos:Long = TimeUnit.SECONDS.toNanos(2);
    private val smoother: SampleWindow = SampleWindow(10)
    /**
     * Becomes true at the first packet that arrives in time and then stays true.
     */
    private var started: Boolean = false
    private var latencyUs:Int = 0
    private var framesWritten:Long = 0
    private var lastLatencyCheckNanos:Long = 0;
    /**
     * Declared after logger, smoother and latencyUs because createAudioTrack uses them; if
     * latencyUs were declared below this line, its initializer would reset the getLatency value to
     * 0.
     */
    private val audioTrack: AudioTrack = createAudioTrack()


    init {
        setVolume(volume)
    }

    override fun write(buffer: ByteArray?, presentationTimeUs: Long) {

        // End of stream: the track is paused, flushed and released, and this sink cannot play
        // again afterwards.
        if (buffer == null) {
            audioTrack.pause()
            audioTrack.flush()
            audioTrack.release()
            return
        }



        // buffer duration in microseconds; bytes per second = channelCount * 2 * sampleRate.
        val e = (buffer.size.toDouble() / ((channelCount * 16 / 8) * sampleRate / 1000) * 1000).toInt()
        // For stereo at 48000 Hz there are 192 bytes per millisecond, so a 3840-byte buffer gives
        // e = 20000 µs; other encodings add no duration.
        val frt = if(encoding == AudioFormat.ENCODING_PCM_16BIT) e else 0

        // Target time in microseconds: a packet must still be due after the output latency and its
        // own playing time have passed.
        val now = System.nanoTime() / 1000 + latencyUs  + frt

        if(!started)
            // Packets that are already late before the first in-time one are dropped, so playback
            // begins on a packet that can still be scheduled.
            started = presentationTimeUs >= now

        if(started){

            // Block for .now
            if(presentationTimeUs >= now){
                // Sleeps whole milliseconds until the packet is due; a packet 25000 µs ahead gives
                // a 25 ms sleep. Packets already past the target are skipped without writing.
                Thread.sleep((presentationTimeUs - now) / 1000)

                // A non-blocking write first; any remainder falls through to a blocking write
                // below.
                var ret = audioTrack.write(buffer, 0, buffer.size, AudioTrack.WRITE_NON_BLOCKING)
                var written = ret

                // A negative result is an error code, so nothing counts as written and the
                // blocking retry is skipped.
                if (ret < 0) {
                    logger.error(tag, "Error when writing using non-blocking call: " + ret + " (0 of " + buffer.size + ")")
                    written = 0
                }

                if(ret >= 0 && ret < buffer.size){
                    val offset = ret
                    var remainingBytes = buffer.size - offset
                    // Perform blocking write call
                    ret = audioTrack.write(buffer, offset, remainingBytes)
                    logger.verbose(
                        tag, "Performing blocking write. Sent " +
                                offset + " of total " + buffer.size + " bytes, ret " + ret
                    )
                    if (ret >= 0) {
                        remainingBytes -= ret
                        written += ret
                        if (remainingBytes != 0) {
                            logger.error(
                                tag, "Failed to write all bytes in blocking call " +
                                        written + " out of " + buffer.size + ", ret " + ret
                            )
                        }
                    } else {
                        logger.error(
                            tag, "Error when writing remaining bytes using blocking call: " +
                                    ret + " (" + offset + " of " + buffer.size + ")"
                        )
                    }
                }

                // Counts 16-bit frames: a 3840-byte stereo buffer adds 960 frames. framesWritten
                // feeds the latency probe.
                framesWritten += (written / (channelCount*2));

                // Probing latency
                if(latencyProbe && (lastLatencyCheckNanos + latencyIntervalNanos) < System.nanoTime()){

                    var l = 0
                    if(encoding == AudioFormat.ENCODING_PCM_16BIT){

                        val timestamp = AudioTimestamp();
                        // getTimestamp may return false when no timestamp is available yet; the
                        // probe then leaves latencyUs unchanged but still resets its timer.
                        if(audioTrack.getTimestamp(timestamp)){
                            val now2 = System.nanoTime()
                            val timeDelta = TimeUnit.NANOSECONDS.toMicros(now2 - timestamp.nanoTime).toInt()
                            // Frames written but not yet presented at the timestamp's frame
                            // position.
                            val frameIndexDelta = framesWritten - timestamp.framePosition
                            if(timestamp.framePosition != 0L && framesWritten <= Integer.MAX_VALUE){
                                // Converts frames to microseconds: 4800 pending frames at 48000 Hz
                                // give 1000000000 × 4800 / 48000 / 1000 = 100000 µs.
                                val frameTimeDelta = 1000000000L*frameIndexDelta/sampleRate/1000
                                val latency = frameTimeDelta.toInt()
                                smoother.add(latency)
                                logger.debug(tag, "Latency: $latency frameIndexDelta: $frameIndexDelta frameTimeDelta: $latency timeDelta: $timeDelta")
                                // The smoothed average, not the single reading, becomes the new
                                // latency, so one odd timestamp moves it less.
                                l = smoother.average.toInt()
                            }
                        }
                    }


                    // Zero or negative estimates are ignored and the previous latency is kept.
                    if(l > 0){
                        logger.debug(tag, "New audio latency: $l")
                        latencyUs = l
                    }
                    lastLatencyCheckNanos = System.nanoTime()
                }

            }
        }
    }

    override fun release() {
        audioTrack.pause()
        audioTrack.flush()
        audioTrack.release()
    }

    override fun setVolume(volume: Float) {
        audioTrack.setVolume(volume)
    }

    override fun play() {
        audioTrack.play()
    }

    private fun createAudioTrack(): AudioTrack {

        val audioFormat = encoding

        logger.info(tag, "getAudioTrack from format: $format")

        var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Clamped to 4000–192000 Hz before building the track format.
        if (sampleRate < 4000) sampleRate = 4000
        else if (sampleRate > 192000) sampleRate = 192000

        val channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        var channelMask: Int
        // Maps channel counts 1 to 8 to output masks; any other count, including 0, throws.
        when (channelCount) {
            1 -> channelMask = AudioFormat.CHANNEL_OUT_MONO
            2 ->  channelMask = AudioFormat.CHANNEL_OUT_STEREO
            3 ->  channelMask = AudioFormat.CHANNEL_OUT_STEREO or AudioFormat.CHANNEL_OUT_FRONT_CENTER
            4 -> channelMask = AudioFormat.CHANNEL_OUT_QUAD
            5 -> channelMask = (AudioFormat.CHANNEL_OUT_QUAD or AudioFormat.CHANNEL_OUT_FRONT_CENTER)
            6 -> channelMask = AudioFormat.CHANNEL_OUT_5POINT1
            7 -> channelMask = (AudioFormat.CHANNEL_OUT_5POINT1 or AudioFormat.CHANNEL_OUT_BACK_CENTER)
            8 ->                 channelMask = MAX_CHANNEL_MASK

            else -> throw RuntimeException(
                channelCount.toString() + " audio channels in one track not yet implemented."
            )
        }

        // Minimum buffer size for streaming mode; the track gets twice this size.
        val rate = AudioTrack.getMinBufferSize(sampleRate, channelMask, audioFormat)

        // getMinBufferSize returns a negative error code for an unsupported combination of rate,
        // mask and encoding.
        if (rate < 0) throw RuntimeException("SampleRate: $sampleRate not supported!")

        val audioTrack: AudioTrack
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        val audioFormat2: AudioFormat =
            AudioFormat.Builder()
                .setChannelMask(channelMask)
                .setEncoding(audioFormat)
                .setSampleRate(sampleRate)
                .build()
        audioTrack = AudioTrack(audioAttributes, audioFormat2,  /* buffer size */
            rate * 2, AudioTrack.MODE_STREAM,  /* session ID */
            AudioManager.AUDIO_SESSION_ID_GENERATE
        )
        audioTrack.attachAuxEffect(-1)

        // A track that failed to initialize cannot play, so construction fails here.
        if (audioTrack.state != AudioTrack.STATE_INITIALIZED) throw RuntimeException(
            "AudioTrack has wrong state: " + audioTrack.state
        )

        // note: this method is hidden, so we'll use reflection
        try {
            // getLatency returns milliseconds; it is converted to microseconds and seeds the
            // smoother, so early averages start from it.
            val method = AudioTrack::class.java.getMethod("getLatency")
            val result = method.invoke(audioTrack)
            latencyUs = (result as Int) * 1000

            smoother.add(latencyUs);

            logger.debug(tag, "getLatency: $latencyUs")
        } catch (e: Exception) {
            // On failure latencyUs stays 0 and only the probe can set it.
            e.printStackTrace()
            logger.error(tag, "getLatency reflexion exception " + e.message)
        }

        return audioTrack
    }

    companion object {
        private var instanceCounter = 1
        /**
         * Used for eight channels.
         */
        const val MAX_CHANNEL_MASK: Int =  AudioFormat.CHANNEL_OUT_7POINT1_SURROUND

    }
}

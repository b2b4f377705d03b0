/*
 * A DecoderJob that moves one compressed packet per call from an AudioDecoder's input queue into a
 * free MediaCodec input buffer, or signals end of stream. It runs repeatedly on a thread started
 * through AudioDecoder.startThread.
 */
package app.audio

import android.media.MediaCodec

class InputFeeder(
    val decoder: AudioDecoder
) : AudioDecoder.DecoderJob {

    override fun run() {
        val noInput: Boolean
        // Checking first means no codec input buffer is claimed when there is nothing to fill it.
        synchronized(decoder.inputQueue) { noInput = decoder.inputQueue.queue.isEmpty() }
        if (noInput) {
            return
        }

        try {
            // Feed the decoder with new compressed audio data.
            val inputBufferId = decoder.codec.dequeueInputBuffer(0) // timeout = 0
            if (inputBufferId >= 0) {
                // Polled only after a buffer was obtained, so a packet is never removed without a
                // place to put it.
                val au: AudioData = synchronized(decoder.inputQueue) { decoder.inputQueue.queue.poll() }!!

                // ASSERTION: types should be matched
                if (au!!.format === PacketType.COMPRESSED_DATA) {
                    val inputBuffer = decoder.codec.getInputBuffer(inputBufferId)
                    // The data is copied at the buffer's current position, and that same position
                    // is passed as the offset to the codec.
                    val position = inputBuffer?.position() ?: 0
                    inputBuffer?.put(au.buffer!!)
                    decoder.codec.queueInputBuffer(
                        inputBufferId,
                        position,
                        au.buffer!!.size, au.presentationTimeUs, 0
                    )
                } else if (au.format === PacketType.END_OF_STREAM) {
                    // An empty buffer carrying the end-of-stream flag; the codec later marks its
                    // last output with the same flag.
                    decoder.codec.queueInputBuffer(
                        inputBufferId, 0, 0, 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                }
            }
        } catch (e: IllegalStateException) {
            // Sets the shared error flag that hasError reports and restart clears.
            decoder.decoderError.set(true)
            decoder.logger.warn(
                decoder.tag,
                "decoder not in the executing state, shouldn't happen"
            )
        }
    }
}

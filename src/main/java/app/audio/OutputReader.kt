/*
 * A DecoderJob that takes one decoded buffer per call from an AudioDecoder's MediaCodec, copies it
 * into a DECODED_DATA packet on the output queue and returns the buffer to the codec. When the
 * codec reports end of stream it queues an end marker and ends its own thread by throwing
 * InterruptedException, which AudioDecoder.startThread turns into an interrupt.
 */
package app.audio

import android.media.MediaCodec

class OutputReader(
    val decoder: AudioDecoder
) : AudioDecoder.DecoderJob {

    /**
     * Reused on every call; dequeueOutputBuffer fills it with the offset, size, time and flags of
     * the returned buffer.
     */
    private var bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    override fun run() {
        try {
            // Get a decoder output buffer
            val outputBufferId = decoder.codec.dequeueOutputBuffer(bufferInfo, 0)
            if (outputBufferId >= 0) {
                val outputBuffer = decoder.codec.getOutputBuffer(outputBufferId)
                // Only bufferInfo.size bytes starting at bufferInfo.offset are copied, so the
                // packet holds just the valid output.
                outputBuffer?.position(bufferInfo.offset)
                val out = ByteArray(bufferInfo.size)
                outputBuffer?.get(out)
                // Returned without rendering once copied, so the codec can reuse the buffer.
                decoder.codec.releaseOutputBuffer(outputBufferId, false)
                synchronized(decoder.outputQueue) {
                    decoder.outputQueue.queue.offer(
                        AudioData(
                            PacketType.DECODED_DATA,
                            out,
                            bufferInfo.presentationTimeUs
                        )
                    )
                }
            } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Output format has changed
                val outputFormat = decoder.codec.outputFormat
                decoder.logger.debug(decoder.tag, "outputFormat: $outputFormat")
            }
            // Checked after any dequeue result, so the flag on the last decoded buffer is seen
            // after that buffer is queued.
            if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                synchronized(decoder.outputQueue) {
                    decoder.outputQueue.queue.offer(
                        AudioData(
                            PacketType.END_OF_STREAM,
                            null,
                            0
                        )
                    )
                }
                // Not a RuntimeException, so startThread's outer catch sets the interrupt flag and
                // the loop stops.
                throw InterruptedException() // end loop
            }
        } catch (e: IllegalStateException) {
            decoder.logger.warn(
                decoder.tag,
                "decoder not in the executing state, shouldn't happen"
            )
            decoder.decoderError.set(true)
        }
    }
}

/*
 * One packet moving through the decoder queues: its PacketType, optional bytes and presentation
 * time in microseconds.
 */
package app.audio

data class AudioData(
    @JvmField val format: PacketType?,
    @JvmField val buffer: ByteArray?,
    @JvmField val presentationTimeUs: Long,
)

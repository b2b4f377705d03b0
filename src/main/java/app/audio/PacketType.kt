package app.audio

/** What an [AudioData] packet holds: compressed input, decoded PCM, or the end-of-stream marker. */
enum class PacketType {
    COMPRESSED_DATA,
    DECODED_DATA,
    END_OF_STREAM,
}

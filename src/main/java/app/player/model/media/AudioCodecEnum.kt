package app.player.model.media

/** The audio codecs as the native player numbers them. */
enum class AudioCodecEnum(val value: Int) {
    Undefined(0),
    AAC(1),
    EC3(2),
}

package app.request.codec

/**
 * Video codec family of a stream; value is what the native SDK is given (0: undefined).
 */
enum class CodecType(val value: Int) {
    Undefined(0),
    AVC(1),
    HEVC(2),
}

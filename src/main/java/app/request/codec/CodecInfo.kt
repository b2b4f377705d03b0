package app.request.codec

/** The codec of an encoded picture. */
data class CodecInfo(val type: CodecType, val profile: CodecProfile, val level: CodecLevel)

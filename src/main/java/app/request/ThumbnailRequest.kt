package app.request

import app.request.codec.CodecInfo

/** An encoded thumbnail of a point on the stream's timeline, as the server sent it. */
class ThumbnailRequest(
    val data: ByteArray,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val codec: CodecInfo,
    val serverUtcTimeMillis: Long,
)

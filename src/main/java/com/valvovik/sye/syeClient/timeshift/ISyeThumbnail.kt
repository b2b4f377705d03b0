package com.valvovik.sye.syeClient.timeshift

import android.graphics.Bitmap
import app.request.codec.CodecInfo

/** A thumbnail of a point on the timeline: the encoded image and, decoded, its bitmap. */
interface ISyeThumbnail {
    val data: ByteArray
    val mimeType: String
    val width: Int
    val height: Int
    val codec: CodecInfo
    val serverUtcTimeMillis: Long

    /** Null when the image can't be decoded. */
    val bitmap: Bitmap?
}

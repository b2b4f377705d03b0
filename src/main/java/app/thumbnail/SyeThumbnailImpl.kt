/*
 * Exposes a thumbnail request's image bytes and metadata through ISyeThumbnail. The bytes are
 * turned into a Bitmap only when bitmap is first read, and a failed decode is logged through
 * Logger.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.player.events.Logger
import app.request.ThumbnailRequest
import app.request.codec.CodecInfo
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail

class SyeThumbnailImpl(request: ThumbnailRequest) :
    ISyeThumbnail {

    private val tag: String = SyeThumbnailImpl::class.java.name
    private val processor = Logger.getInstance()
    private var cachedBitmap: Bitmap? = null

    override val data: ByteArray = request.data
    override val mimeType: String = request.mimeType
    override val width: Int = request.width
    override val height: Int = request.height
    override val codec: CodecInfo = request.codec

    override val serverUtcTimeMillis: Long = request.serverUtcTimeMillis

    // Decoded lazily on first access and cached afterwards.
    override val bitmap: Bitmap?
        get() = synchronized(this) {
            // Runs under the instance lock, so concurrent readers decode at most once after a
            // success. A failed decode leaves the cache null, so each later read retries the
            // decode and warns again.
            if (cachedBitmap == null) {
                cachedBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (cachedBitmap == null) {
                    processor.warn(tag, "The image could not be decoded by BitmapFactory.")
                }
            }
            cachedBitmap
        }

    companion object
}

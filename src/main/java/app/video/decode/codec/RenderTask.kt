/*
 * Releases decode-only buffers unshown and immediate ones straight to the surface. Every other
 * buffer is queued with its output size on the renderer, which then renders what is pending.
 */
package app.video.decode.codec

import android.media.MediaCodec
import android.media.MediaFormat

/** Runs on the render thread: hands one decoded output buffer to the renderer. */
internal class RenderTask(
    private val renderer: VideoRenderer,
    private val codec: MediaCodec,
    private val index: Int,
    private val info: MediaCodec.BufferInfo,
    private val hint: AsyncVideoDecoder.RenderHint
) : Runnable {
    override fun run() {
        try {
            if (hint.decodeOnly) {
                codec.releaseOutputBuffer(index, false)
                return
            }
            if (hint.displayImmediately) {
                codec.releaseOutputBuffer(index, true)
                return
            }
            val format = codec.outputFormat
            val params = AsyncVideoDecoder.DisplayParams(
                format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT)
            )
            // The pending queue is shared with the renderer, so it is changed only under
            // renderer.lock.
            synchronized(renderer.lock) {
                renderer.pendingBuffers.addLast(VideoRenderer.DecodedBuffer(codec, index, info, params))
            }
            renderer.renderPendingBuffers()
        } catch (e: IllegalStateException) {
            renderer.log.debug(renderer.tag, "Unable to render output buffer: the decoder has been stopped")
        }
    }
}

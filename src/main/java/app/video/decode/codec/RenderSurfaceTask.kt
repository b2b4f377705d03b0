package app.video.decode.codec

import app.video.surface.Resolution

/**
 * Runs on the decode thread: the largest expected video size changed. The next decoding session
 * sizes the codec for it.
 */
class RenderSurfaceTask(private val owner: AsyncVideoDecoder, private val resolution: Resolution) : Runnable {
    override fun run() {
        owner.expectedResolution = resolution
    }
}

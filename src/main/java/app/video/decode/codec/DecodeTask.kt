/*
 * Stores a new gravity on the decoder and sets the codec's scaling mode. ASPECT_FILL crops to fill
 * the surface, and any other gravity fits the whole picture.
 */
package app.video.decode.codec

import android.media.MediaCodec
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings.VideoGravity

/** Runs on the decode thread: applies a new video gravity to the running decoder. */
class DecodeTask(private val owner: AsyncVideoDecoder, private val gravity: VideoGravity) : Runnable {
    override fun run() {
        owner.videoGravity = gravity
        val scalingMode = if (gravity == VideoGravity.ASPECT_FILL) {
            MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        } else {
            MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
        // With no codec the call is skipped. A throw is only logged, and the stored gravity is
        // kept either way.
        try {
            owner.decoder?.setVideoScalingMode(scalingMode)
            owner.logger.debug(owner.tag, "Cfg: Updated video scaling mode to ${gravity.name}")
        } catch (e: Exception) {
            owner.logger.warn(owner.tag, "Cfg: Failed updating video scaling mode to ${gravity.name}")
        }
    }
}

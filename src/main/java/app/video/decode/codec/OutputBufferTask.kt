/*
 * Runs on the decoder thread for each rendered-frame notification. It ignores notifications that
 * arrive while the decoder is not executing. When latency compensation is on, it forwards the
 * timestamps to the renderer's scheduler as a RenderFrameTask.
 */
package app.video.decode.codec

import android.media.MediaCodec

class OutputBufferTask(private val owner : AsyncVideoDecoder,
                       private val codec: MediaCodec,
                       private val presentationTimeUs : Long,
                       private val renderTimeNs : Long) : Runnable {
    override fun run() {
        if (owner.state != AsyncVideoDecoder.DecoderState.EXECUTING) {
            /* Decoder is not in a valid state. */
            owner.logger.debug(owner.tag, "Received available output buffer in state: " + owner.state.name)
            return
        }

        // This is a reference comparison, so callbacks from a codec that has since been replaced
        // are ignored.
        if (codec != owner.decoder) {
            owner.logger.debug(owner.tag, "Received available output buffer from old decoder")
            return
        }

        owner.renderer.apply {
            if(latencyCompensation) {
                submitTask(scheduler, RenderFrameTask(this, presentationTimeUs, renderTimeNs))
            }
        }
    }
}

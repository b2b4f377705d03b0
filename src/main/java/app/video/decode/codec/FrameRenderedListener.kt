/*
 * Passes MediaCodec frame-rendered callbacks to the decoder: each callback becomes an
 * OutputBufferTask submitted to the decoder's decode thread.
 */
package app.video.decode.codec

import android.media.MediaCodec

class FrameRenderedListener(private val decoder : AsyncVideoDecoder) : MediaCodec.OnFrameRenderedListener {

    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs : Long, renderTimeNs : Long) {
        val task = OutputBufferTask(decoder, codec, presentationTimeUs, renderTimeNs)
        decoder.submitTask(decoder.decodeThread, task)
    }
}

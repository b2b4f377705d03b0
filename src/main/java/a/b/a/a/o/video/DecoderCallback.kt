package a.b.a.a.o.video

import app.media.client.core.player.events.error.ErrorKind
import app.player.model.media.video.VideoErrorType
import app.video.decode.codec.AsyncVideoDecoder
import app.video.surface.DisplaySurface

/**
 * Passes one display's decoder events on: the stream size to the display, the first rendered
 * frame and errors to the manager's player.
 */
class DecoderCallback(
    private val manager: VideoDecoderManager,
    private val display: DisplaySurface
) : AsyncVideoDecoder.DecoderListener {

    @Volatile
    private var firstFrameRendered = false

    override fun onOutputSizeChanged(width: Int, height: Int) {
        display.onVideoStreamSizeChanged(width, height)
    }

    override fun onFrameRendered(localTimeMicros: Long) {
        if (!firstFrameRendered) {
            firstFrameRendered = true
            manager.statsListener.onFirstFrameRendered(localTimeMicros)
        }
    }

    override fun onDecoderError(kind: ErrorKind, msg: String) {
        manager.statsListener.onVideoError(VideoErrorType.valueOf(kind.name), msg)
    }
}

package app.video.decode.codec

/**
 * Runs on the decode thread: the display is gone. Releases the codec and ends the decoder's
 * threads; the decoder takes no further work.
 */
class FlushDecoderTask(private val owner: AsyncVideoDecoder) : Runnable {
    override fun run() {
        if (owner.state == AsyncVideoDecoder.DecoderState.TERMINATED) {
            return
        }
        owner.shutdown()
        owner.setState(AsyncVideoDecoder.DecoderState.TERMINATED)
        owner.codecCallbackThread.quitSafely()
        owner.eventListenerThread.shutdown()
        owner.decodeThread.shutdown()
    }
}

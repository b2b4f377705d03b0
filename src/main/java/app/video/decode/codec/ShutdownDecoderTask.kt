package app.video.decode.codec

/**
 * Runs on the decode thread: releases the codec and drops the queued samples. The decoder stays
 * usable: its next sample starts a new session.
 */
class ShutdownDecoderTask(private val owner: AsyncVideoDecoder) : Runnable {
    override fun run() {
        if (owner.state == AsyncVideoDecoder.DecoderState.TERMINATED) {
            return
        }
        owner.shutdown()
        owner.setState(AsyncVideoDecoder.DecoderState.STOPPED)
    }
}

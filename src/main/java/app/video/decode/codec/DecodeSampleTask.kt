package app.video.decode.codec

import com.valvovik.sye.syeClient.SyeAPI
import com.valvovik.sye.syeClient.video.SyeVideoSample

/**
 * Runs on the decode thread: queues a sample for decoding. The first sample of a stopped decoder
 * starts its decoding session.
 */
class DecodeSampleTask(private val owner: AsyncVideoDecoder, private val sample: SyeVideoSample) : Runnable {
    override fun run() {
        when (owner.state) {
            AsyncVideoDecoder.DecoderState.STOPPED -> {
                owner.videoFrameQueue.add(sample)
                owner.setState(AsyncVideoDecoder.DecoderState.EXECUTING)
                owner.startNewDecodingSession(sample, owner.expectedResolution, true)
            }
            AsyncVideoDecoder.DecoderState.EXECUTING -> {
                owner.videoFrameQueue.add(sample)
                owner.maybeDecodeVideoSample(SyeAPI.getSyncTimeMicros())
            }
            else -> owner.logger.debug(owner.tag, "Dropping sample in state: ${owner.state.name}")
        }
    }
}

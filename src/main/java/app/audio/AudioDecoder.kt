/*
 * Wraps a MediaCodec audio decoder and passes its output to a Decoder.Sink through two packet
 * queues. Compressed packets go into inputQueue; jobs such as InputFeeder and OutputReader move
 * them through the codec into outputQueue, and OutputDrainer hands each decoded packet to the
 * sink. Each job runs in a loop on its own urgent-audio-priority thread started by startThread.
 * Callers lock on the SyncQueue objects themselves, and the shared decoderError flag records codec
 * state failures. killThreads interrupts every job thread and releases the codec only once they
 * have all stopped.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Process
import app.player.decoder.Decoder
import app.player.events.Logger
import app.player.log.LogListener
import app.player.util.SyncQueue
import java.util.Collections
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

class AudioDecoder(
    val format: MediaFormat,
    val mime: String,
    val sink: Decoder.Sink,
    playerId: Int
) : Decoder {

    /**
     * instanceCounter goes up once per constructed decoder, so decoders of the same player still
     * get distinct log tags.
     */
    val tag: String = "AudioDecoder_P${playerId}_A${instanceCounter++}"
    val logger: Logger = Logger.create(tag, LogListener.KindType.Audio)

    // Queues
    val codec = MediaCodec.createDecoderByType(mime)
    /**
     * The queue object's own monitor guards its inner queue, so replacing the inner queue in
     * replaceInputQueue never changes which lock other threads use.
     */
    var inputQueue = SyncQueue<AudioData>()
    val outputQueue = SyncQueue<AudioData>()
    private val queueLock: Any = Object()

    /**
     * Set by the jobs when the codec throws IllegalStateException; read through hasError and
     * cleared by restart.
     */
    var decoderError: AtomicBoolean = AtomicBoolean(false)
    private val internalThreads: MutableList<Thread> =
        Collections.synchronizedList(ArrayList<Thread>())
    private var endListener: EndOfStreamListener? = null

    /**
     * Configured with no surface, crypto or flags and started at once, so jobs can dequeue buffers
     * as soon as their threads run.
     */
    init {
        codec.configure(format, null, null, 0)
        codec.start()
    }

    override fun queueInput(audioData: AudioData): Boolean {
        // Always reports success because the queue is unbounded from this side.
        synchronized(inputQueue) { inputQueue.queue.offer(audioData) }
        return true
    }

    override fun restart() {
        // reset leaves the codec unconfigured, so configure and start must follow in this order
        // before any buffer call.
        codec.reset()
        codec.configure(format, null, null, 0)
        codec.start()
        decoderError.set(false)
    }

    fun replaceInputQueue(queue: Queue<AudioData>) {
        // Taking queueLock and then the queue's monitor keeps one lock order; the new queue is a
        // copy, so later changes to the caller's queue do not affect it.
        synchronized(queueLock) {
            synchronized(inputQueue) { inputQueue.queue = LinkedList(queue) }
        }
    }

    override fun setEndOfStreamListener(listener: EndOfStreamListener) {
        synchronized(inputQueue) {
            // The end marker goes behind all input already queued, so the codec sees every earlier
            // packet before the end-of-stream flag.
            inputQueue.queue.offer(AudioData(PacketType.END_OF_STREAM, null, 0))
        }
        endListener = listener
    }

    override fun release() {
        sink.release()
    }

    override fun setVolume(volume: Float) {
        sink.setVolume(volume)
    }

    override fun start() {
        sink.play()
        startThread("OutputQueueThread", OutputDrainer(this));
    }

    /**
     * Runs as a DecoderJob on its own thread, taking one packet per call from the output queue.
     */
    class OutputDrainer(
        private val owner: AudioDecoder,
    ) : DecoderJob {
        override fun run() {
            val noOutput: Boolean
            // The emptiness check and the poll below take the lock separately, so the queue can
            // change between them.
            synchronized(owner.outputQueue) { noOutput = owner.outputQueue.queue.isEmpty() }
            if (noOutput) {
                return
            }

            // Pass decoded frames to the sink.
            val au: AudioData = synchronized(owner.outputQueue) { owner.outputQueue.queue.poll() }!!
            if (au!!.format === PacketType.DECODED_DATA) {
                owner.sink.write(au.buffer, au.presentationTimeUs)
            } else if (au.format === PacketType.END_OF_STREAM) {
                // A null buffer tells the sink the stream has ended; AudioSink pauses, flushes and
                // releases its track on it before the listener is told.
                owner.sink.write(null, 0)
                if (owner.endListener != null) {
                    owner.endListener!!.onEndOfStream()
                }
            }
        }
    }

    override fun hasError(): Boolean {
        return decoderError.get()
    }

    override fun killThreads() {
        logger.debug(tag, "Kill threads requested")
        // Firstly call interrupt from every thread
        synchronized(internalThreads) { for (t in internalThreads) t.interrupt() }
        logger.debug(tag, "Threads interrupted")
        // Next, call join from every thread (and /then/ release the decoder)
        Thread(Runnable {
            synchronized(internalThreads) {
                for (t in internalThreads) {
                    try {
                        t.join()
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }
                logger.debug(tag, "All threads stopped. Releasing MediaCodec...")
                // Released only after all joins, because the job threads call codec methods until
                // they exit.
                codec.release()
            }
        })
            .start()
    }

    interface DecoderJob {
        fun run()
    }

    fun startThread(name: String, job: DecoderJob) {
        val t = Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            // Each pass runs the job once and then sleeps 1 ms, so an idle job polls about a
            // thousand times a second.
            while (!Thread.interrupted()) {
                try {
                    try {
                        job.run()
                    } catch (ex: RuntimeException) {
                        // Thread.interrupted clears the flag, so it is set again to end the loop;
                        // a RuntimeException on a thread that was not interrupted propagates and
                        // ends the thread.
                        if (Thread.interrupted()) {
                            Thread.currentThread().interrupt()
                        } else {
                            throw ex
                        }
                    }
                    Thread.sleep(1)
                } catch (e: InterruptedException) {
                    // An InterruptedException from sleep, or one thrown by a job such as
                    // OutputReader at end of stream, restores the flag so the loop exits.
                    Thread.currentThread().interrupt()
                }
            }
            logger.debug(tag, name + " killed")
        }, "AudioDecoder job thread: $name")
        internalThreads.add(t)
        t.start()
    }

    interface EndOfStreamListener {
        fun onEndOfStream()
    }

    companion object {
        private var instanceCounter = 1
    }
}

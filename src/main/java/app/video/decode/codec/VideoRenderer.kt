/*
 * Releases decoded MediaCodec output buffers to the surface, following timing hints from a
 * FrameScheduler. Buffers wait in pendingBuffers. renderPendingBuffers takes the head, stops at
 * end of stream, and asks the timer whether to drop, skip, render now, render at a set time, or
 * try again later. Each rendered frame is recorded in a ten-slot ring of presentation time and
 * wall-clock time. Tasks run on single-thread executors; a task that is rejected is logged and not
 * run.
 */
package app.video.decode.codec

import android.annotation.TargetApi
import android.media.MediaCodec
import android.os.Build
import app.player.log.LogListener
import app.common.SampleWindow
import app.player.events.Logger
import app.video.decode.codec.FrameScheduler.RenderHint
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class VideoRenderer(playbackSession : Int,
                    private val listener : Listener,
                    internal val timer: FrameScheduler,
                    private val frameTimer : FrameTimer?) {

    /**
     * onRenderStopped is called when an end-of-stream buffer is reached; onFrameReady is called
     * for a DROP hint.
     */
    interface Listener {
        fun onRenderStopped()
        fun onFrameReady()
    }

    companion object {
        private val MAX_WAIT_NS = TimeUnit.MILLISECONDS.toNanos(30).toInt()
    }

    // next slot to write in recentFrames (ring buffer)
    private var nextIndex : Int = 0

    internal val tag = "VideoRenderer_P$playbackSession"
    /**
     * Runs the delayed retries for DELAYED_QUEUED buffers and the RenderFrameTasks submitted by
     * OutputBufferTask, one at a time.
     */
    val scheduler : ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** Runs the RenderTasks of decoded buffers, one at a time. */
    val renderThread : ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Holds the ten most recent (presentationTimeUs, System.nanoTime()) pairs of rendered frames;
     * after ten renders, the oldest slot is overwritten.
     */
    val recentFrames : Array<Pair<Long, Long>> = Array(10, {
        Pair(0L,0L)
    })

    internal val window = SampleWindow(20, 20)
    /**
     * OutputBufferTask reads this to decide whether rendered-frame callbacks produce a
     * RenderFrameTask; enableLatencyCompensation sets it.
     */
    var latencyCompensation = true
    internal val lock = Any()
    internal val log = Logger.create(tag, LogListener.KindType.Video)
    /**
     * A FIFO of buffers waiting to be released; DELAYED_QUEUED puts a buffer back at the front so
     * the order is kept.
     */
    val pendingBuffers = LinkedList<DecodedBuffer>()

    init {
        log.debug(tag, "Creating new video renderer")
    }

    /**
     * Handles at most one buffer per call, and does nothing when the queue is empty, so a caller
     * has to call again for each following buffer.
     */
    fun renderPendingBuffers() {

        if(!pendingBuffers.isEmpty()) {

            val buffer = pendingBuffers.removeFirst()
            val (codec, index, info, displayParams) = buffer
            // An end-of-stream buffer is removed from the queue and reported, but it is not
            // released to the codec.
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                listener.onRenderStopped()
                return
            }

            try {
                // The returned extra is a render timestamp in ns for DELAYED and a wait in ns for
                // DELAYED_QUEUED.
                val (hint, extra) = timer.decideAction(info.presentationTimeUs, window.size.toInt(), displayParams.width, displayParams.height, frameTimer)
                synchronized(this.lock) {
                    /* check for interrupted */
                    if (Thread.currentThread().isInterrupted)
                        throw InterruptedException()

                    when(hint) {
                        RenderHint.DROP -> {
                            listener.onFrameReady()
                            codec.releaseOutputBuffer(index, false)
                        }
                        RenderHint.SKIP -> {
                            codec.releaseOutputBuffer(index, false)
                        }
                        RenderHint.IMMEDIATE -> {
                            recentFrames[nextIndex++] = Pair(info.presentationTimeUs, System.nanoTime())
                            // Wraps the ring index: when nextIndex is 9, slot 9 is written,
                            // nextIndex becomes 10, and then it is reset to 0.
                            nextIndex = if (nextIndex < recentFrames.size) nextIndex else 0
                            codec.releaseOutputBuffer(index, true)
                        }
                        RenderHint.DELAYED -> {
                            recentFrames[nextIndex++] = Pair(info.presentationTimeUs, System.nanoTime())
                            nextIndex = if (nextIndex < recentFrames.size) nextIndex else 0
                            // A positive extra is passed to releaseOutputBuffer(index,
                            // renderTimestampNs); zero or a negative value renders immediately
                            // instead.
                            if (extra > 0) {
                                codec.releaseOutputBuffer(index, extra)
                            } else {
                                codec.releaseOutputBuffer(index, true)
                            }
                        }
                        RenderHint.DELAYED_QUEUED -> {
                            /* We should render this buffer in 'extra' ns but this is not yet supported
                         * by the API so we manually queue this task and wait 'extra' ns */
                            pendingBuffers.addFirst(buffer)
                            // After extra ns the scheduler calls this method again, and it asks
                            // the timer for a new hint for the same buffer.
                            scheduler.schedule(Runnable {
                                renderPendingBuffers()
                            }, extra, TimeUnit.NANOSECONDS)
                            return
                        }
                    }
                }

            } catch (cet: MediaCodec.CodecException) {
                // In this handler and the next one, the buffer has already been taken off the
                // queue, so it is not retried.
                log.error(tag, "Error releasing output buffer: ${cet.message}")
            } catch (ise: IllegalStateException) {
                log.error(tag, "Error releasing output buffer. We have been probably been stopped: ${ise.message}")
            } catch (ise: InterruptedException) {
                log.debug(tag, "Render thread has been interrupted - We have been probably been stopped")
                // Sets the interrupt flag again so the executor thread still sees the
                // interruption.
                Thread.currentThread().interrupt()
                return
            }
        }
    }

    /**
     * Destructuring in renderPendingBuffers depends on this property order: codec, index, info,
     * displayParams.
     */
    data class DecodedBuffer(val codec: MediaCodec, val index : Int, val info: MediaCodec.BufferInfo, val displayParams : AsyncVideoDecoder.DisplayParams)

    fun submitTask(service : ExecutorService, task : Runnable) {
        try {
            // If the executor has shut down and rejects the task, the rejection is logged and the
            // task is dropped.
            service.submit(task)
        } catch (ree : RejectedExecutionException) {
            log.debug(tag, "${Thread.currentThread()}: Unable to submit task on render thread")
        }
    }

    fun enableLatencyCompensation(enabled: Boolean) {
        log.debug(tag, "Render latency compensation: $enabled")
        latencyCompensation = enabled
    }

}

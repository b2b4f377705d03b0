package app.video.decode.codec

import android.annotation.TargetApi
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Choreographer
import java.util.concurrent.TimeUnit

/**
 * Tracks vsync timing through the single process-wide ChoreographerOwner.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class FrameTimer(sourceFrameInterval: Float) {

    companion object {

        /** The amount of lateness (us) that is tolerated. Videos with frames that are at most
         *  this late will still be considered on time */
        private const val FRAME_PRESENTATION_LATE_THRESHOLD_US = (/*millis*/20* /*micros*/1000).toLong()
    }

    /**
     * The callback is posted asynchronously on the shared handler thread, not on the caller's
     * thread.
     */
    fun start() {
        started = true
        owner.handler.sendEmptyMessage(ChoreographerOwner.MSG_POST_CALLBACK)
    }

    // need nanosecond precison to dispatch frame callbacks with choreographer
    private val frameIntervalNs : Long = (TimeUnit.SECONDS.toNanos(1).toDouble() / sourceFrameInterval).toLong()
    // 80% of the frame interval
    private val maxLatenessNs = frameIntervalNs * 80 / 100

    private var lastReportNs : Long = 0

    /** @returns true if frame is more than @see FRAME_PRESENTATION_LATE_THRESHOLD_US us late compared
     *  to VSYNC and the next input video frame */
    fun isLateFrame(actualFrameTimeNs : Long, vsyncNs : Long) : Boolean {
        val nextPresentationTimeNs = actualFrameTimeNs - lastReportNs
        // The threshold is 20,000 us * 1000 = 20,000,000 ns. With vsync 1,000,000,000, offset 0
        // and next time 985,000,000, the gap is 15 ms and the frame is on time; at 975,000,000 it
        // is 25 ms and late. Early frames count too, because of abs.
        return Math.abs(vsyncNs - vsyncOffsetNs - nextPresentationTimeNs) > FRAME_PRESENTATION_LATE_THRESHOLD_US * 1_000
    }

    var vsyncOffsetNs : Long = 0
    var lastVsyncNs : Long = 0
    var lastFrameTimeNs : Long = 0
    var frameCount : Long = 0
    var sampleCount : Long = 0
    /**
     * Every FrameTimer shares this owner, its handler thread and its lastVsyncNs.
     */
    val owner = ChoreographerOwner.instance

    var started : Boolean = false

    class ChoreographerOwner : Choreographer.FrameCallback, Handler.Callback {

        override fun doFrame(frameTimeNanos: Long) {
            lastVsyncNs = frameTimeNanos
            // After the first vsync the callback re-posts itself with a 500 ms delay, so
            // lastVsyncNs refreshes about twice a second rather than every frame.
            choreographer!!.postFrameCallbackDelayed(this, 500)
        }

        override fun handleMessage(msg: Message): Boolean {
            return when(msg.what) {
                MSG_START_CHOREOGRAPHER -> {
                    // Choreographer.getInstance is per thread and needs a Looper, so it is fetched
                    // on the handler thread. This message is queued in init before any post, so
                    // the later !! finds it set.
                    choreographer = Choreographer.getInstance()
                    true
                }

                MSG_POST_CALLBACK -> {
                    choreographer!!.postFrameCallback(this)
                    true
                }

                MSG_REMOVE_CALLBACK -> {
                    choreographer!!.removeFrameCallback(this)
                    true
                }

                else -> false
            }
        }

        companion object {
            val instance = ChoreographerOwner()
            const val MSG_START_CHOREOGRAPHER = 0
            const val MSG_POST_CALLBACK = 1
            const val MSG_REMOVE_CALLBACK = 2
        }

        /**
         * Volatile because it is written on the handler thread and read from others.
         */
        @Volatile var lastVsyncNs : Long = 0

        private val handlerThread = HandlerThread("ChoreographerOwner:Handler")
        private var choreographer : Choreographer? = null
        val handler : Handler

        init {
            handlerThread.start()
            handler = Handler(handlerThread.looper, this)
            handler.sendEmptyMessage(MSG_START_CHOREOGRAPHER)
        }
    }
}

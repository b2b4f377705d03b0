package app.video.decode.codec

import com.valvovik.sye.syeClient.SyeAPI

/**
 * Decides when a decoded frame is shown, from its presentation time on the sync clock, and tells
 * [onFrameRendered] the presentation time of each frame the display showed.
 */
class FrameScheduler(private val playerIndex: Int, private val onFrameRendered: (Long) -> Unit) {

    enum class RenderHint {
        /** Too late: released unshown. */
        DROP,
        /** Nowhere to show it: released unshown. */
        SKIP,
        IMMEDIATE,
        /** Shown at the time given with it (System.nanoTime base). */
        DELAYED,
        /** Too early to hand to the codec: tried again after the time given with it (ns). */
        DELAYED_QUEUED,
    }

    /**
     * What to do with the frame due at [presentationTimeUs], given the display's render latency
     * in microseconds. The second value is the render time or the wait, in nanoseconds.
     */
    fun decideAction(presentationTimeUs: Long, renderLatencyUs: Int, width: Int, height: Int, frameTimer: FrameTimer?): Pair<RenderHint, Long> {
        if (width <= 0 || height <= 0) {
            return Pair(RenderHint.SKIP, 0L)
        }
        val earlyUs = presentationTimeUs - SyeAPI.getSyncTimeMicros() - renderLatencyUs
        return when {
            earlyUs < -LATE_FRAME_US -> Pair(RenderHint.DROP, 0L)
            earlyUs <= 0 -> Pair(RenderHint.IMMEDIATE, 0L)
            earlyUs <= MAX_RELEASE_AHEAD_US -> {
                val renderTimeNs = System.nanoTime() + earlyUs * 1000
                // Keep the frame to the display's vsync when a frame timer runs.
                if (frameTimer != null && frameTimer.isLateFrame(renderTimeNs, frameTimer.lastVsyncNs)) {
                    Pair(RenderHint.IMMEDIATE, 0L)
                } else {
                    Pair(RenderHint.DELAYED, renderTimeNs)
                }
            }
            else -> Pair(RenderHint.DELAYED_QUEUED, (earlyUs - MAX_RELEASE_AHEAD_US) * 1000)
        }
    }

    /** The display showed the frame due at [presentationTimeUs]. */
    fun frameRendered(presentationTimeUs: Long) {
        onFrameRendered(presentationTimeUs)
    }

    companion object {
        private const val LATE_FRAME_US = 40_000L

        /** MediaCodec takes render times up to about a second ahead; we stay well within that. */
        private const val MAX_RELEASE_AHEAD_US = 50_000L
    }
}

package app.video.decode.codec

/**
 * Runs on the renderer's scheduler: the display showed the frame due at [presentationTimeUs] at
 * [renderTimeNs]. Records how long after its release that was and tells the sync clock.
 */
class RenderFrameTask(
    private val renderer: VideoRenderer,
    private val presentationTimeUs: Long,
    private val renderTimeNs: Long
) : Runnable {
    override fun run() {
        val released = renderer.recentFrames.firstOrNull { it.first == presentationTimeUs }
        if (released != null && renderTimeNs > released.second) {
            renderer.window.add((renderTimeNs - released.second) / 1000)
        }
        renderer.timer.frameRendered(presentationTimeUs)
    }
}

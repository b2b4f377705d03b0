package a.b.a.a.o.video

import app.player.model.media.video.VideoErrorType
import app.player.model.media.video.VideoWarningType
import app.video.surface.DisplaySurface
import com.valvovik.sye.syeClient.video.SyeVideoSample
import com.valvovik.sye.syeClient.video.SyeVideoStreamInfo
import streaming.client.internal.core.report.event.stats.StatsType

/** Feeds a player's video samples to the decoders of the displays attached to it. */
interface VideoManager {

    fun onStreamInfo(syeVideoStreamInfo: SyeVideoStreamInfo)

    fun onVideoSample(sample: SyeVideoSample)

    fun addDisplaySurface(display: DisplaySurface)

    fun removeDisplaySurface(display: DisplaySurface)

    /** Drops the queued samples and stops every decoder. */
    fun flush()

    fun displaySurfaces(): Iterator<DisplaySurface>

    /** A new stream starts: its description goes to the decoders. */
    fun startVideo(syeVideoStreamInfo: SyeVideoStreamInfo) = onStreamInfo(syeVideoStreamInfo)

    /** Playback stops: as [flush]. */
    fun stopVideo() = flush()

    /** What the video side reports back to its player. */
    interface VideoCallback {
        fun onFirstFrameRendered(presentationTimeUs: Long)

        fun onVideoError(videoErrorType: VideoErrorType, msg: String)

        fun onVideoWarning(videoErrorType: VideoWarningType, msg: Int)

        /** Statistics are passed on as warnings of the same name. */
        fun reportStats(type: StatsType, value: Int) {
            onVideoWarning(VideoWarningType.valueOf(type.name), value)
        }
    }
}

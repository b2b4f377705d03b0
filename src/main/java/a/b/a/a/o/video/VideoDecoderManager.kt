/*
 * Keeps one asynchronous video decoder per display surface and feeds each incoming video sample to
 * all of them. The surface receiver set in addDisplaySurface creates a decoder when its surface
 * becomes available and stops it when the surface is destroyed. Samples that arrive before then
 * wait in a time-trimmed queue, which each new decoder replays first. Decoders receive work only
 * as tasks submitted to their decode threads. The sampleQueue monitor and decoderLock guard the
 * shared state and, when nested, are always taken in that order, while dropped-frame counts are
 * read from the decoders and reported through statsListener.
 */
package a.b.a.a.o.video

import app.error.DecoderException
import app.player.events.Logger
import app.video.decode.codec.AsyncVideoDecoder
import app.video.decode.codec.DecodeSampleTask
import app.video.decode.codec.DecodeTask
import app.video.decode.codec.FlushDecoderTask
import app.video.decode.codec.RenderSurfaceTask
import app.video.decode.codec.ShutdownDecoderTask
import app.video.decode.codec.VideoDecoderUtil
import app.video.surface.DisplaySurface
import app.video.surface.VideoSize
import streaming.client.internal.core.report.event.stats.StatsType
import app.player.mapping.AudioCodecMapper
import app.player.log.LogListener.KindType
import android.view.Surface
import com.valvovik.sye.syeClient.SyeAPI
import com.valvovik.sye.syeClient.video.SyeVideoSample
import com.valvovik.sye.syeClient.video.SyeVideoStreamInfo
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings
import java.util.LinkedList

@Suppress("TooManyFunctions")
class VideoDecoderManager(
    val displayId: Int,
    val statsListener: VideoManager.VideoCallback
) : VideoManager {

    val logTag = "SyeVideoManager_P$displayId"

    /**
     * Shared size object given to each new decoder and sent in render-surface tasks;
     * discontinuities update it in place rather than replacing it.
     */
    @Volatile
    var videoSize = VideoSize()

    val logger = Logger.create(logTag, KindType.Video)

    /**
     * Read only when a decoder is constructed, so changing it affects decoders created afterwards,
     * not running ones.
     */
    @JvmField
    var decodingEnabled = true

    /**
     * Like decodingEnabled, it is only captured when a decoder is built.
     */
    @JvmField
    var renderingEnabled: Boolean = true

    /**
     * Maps each surface to its live decoder; every read and write here holds decoderLock.
     */
    val decoders = HashMap<DisplaySurface, AsyncVideoDecoder>()
    val decoderLock = Object()

    // Recent samples, fed to decoders that are attached later.
    val sampleQueue = LinkedList<SyeVideoSample>()
    /**
     * Sync time of the last dropped-frame check, in microseconds; because it starts at 0, the
     * first check runs once the sync time reaches one second.
     */
    var lastDropCheckMicros = 0L

    override fun onStreamInfo(syeVideoStreamInfo: SyeVideoStreamInfo) {
        // Currently don't need it
    }

    @Synchronized
    override fun addDisplaySurface(display: DisplaySurface) {
        logger.debug(logTag, "addDisplaySurface")
        // Decoders are created and removed by this receiver's callbacks, not by this method, so
        // nothing decodes for the display until its surface is available.
        display.setSurfaceReceiver(
            object : DisplaySurface.SurfaceReceiver {

                override fun onDisplaySettingsChanged(syeDisplaySettings: ISyeDisplaySettings) {
                    // The lookup holds decoderLock, but the task is submitted outside it; a
                    // display without a decoder ignores the new settings.
                    val decoder = synchronized(decoderLock) { decoders[display] }
                    decoder?.let {
                        val gravity: ISyeDisplaySettings.VideoGravity = syeDisplaySettings.gravity
                        it.submitTask(it.decodeThread, DecodeTask(it, gravity))
                    }
                }

                override fun onSurfaceAvailable(surface: Surface) {
                    logger.debug(logTag, "onSurface available")

                    // Any construction failure is rethrown as DecoderException carrying only the
                    // original message.
                    val decoder = try {
                        AsyncVideoDecoder(
                            displayId,
                            display.displaySettings.gravity,
                            surface,
                            videoSize,
                            decodingEnabled,
                            renderingEnabled, DecoderCallback(
                                this@VideoDecoderManager,
                                display
                            )
                        )
                    } catch (e: Exception) {
                        throw DecoderException(e.message)
                    }

                    // Feed the queued samples; they may have arrived before this surface did.
                    synchronized(sampleQueue) {
                        logger.debug(logTag, "Feeding newly attached decoder with ${sampleQueue.size} samples")
                        for(sample in sampleQueue) {
                            decoder.submitTask(decoder.decodeThread, DecodeSampleTask(decoder, sample))
                        }
                        // The decoder is registered after the backlog is submitted and before the
                        // queue is released, so queued samples precede live ones on its decode
                        // thread and each sample reaches it once.
                        synchronized(decoderLock) {
                            decoders[display] = decoder
                        }
                    }
                }

                override fun onSurfaceDestroyed() {
                    logger.debug(logTag, "onSurfaceDestroyed")
                    // Same removal path as removeDisplaySurface, but the receiver stays set, so a
                    // later surface for this display creates a new decoder.
                    stopDecoder(display)
                }
            }
        )
    }

    @Synchronized
    override fun removeDisplaySurface(display: DisplaySurface) {
        logger.debug(logTag, "removeDisplaySurface")
        display.setSurfaceReceiver(null)
        stopDecoder(display)
    }

    @Synchronized
    fun stopDecoder(display: DisplaySurface) {
        logger.debug(logTag, "stopDecoder")
        var dropped = 0
        synchronized(decoderLock) {
            // The decoder's pending dropped-frame count is taken before it is flushed and removed,
            // so drops since the last periodic report are still reported; a display with no
            // decoder reports nothing.
            val oldDecoder = decoders[display]
            oldDecoder?.let {
                dropped = it.droppedFrames.getAndSet(0)
                it.submitTask(it.decodeThread, FlushDecoderTask(it))
            }
            decoders.remove(display)
        }
        if (dropped > 0) {
            // Reported after decoderLock is released, so the listener does not run while that lock
            // is held.
            statsListener.reportStats(StatsType.DroppedFrames, dropped)
        }
    }

    @Synchronized
    override fun flush() {
        // Each decoder gets a shutdown task but stays in the map, and the queue is then cleared so
        // a decoder attached later gets no old backlog.
        synchronized(decoderLock) {
            decoders.keys.forEach { display ->
                decoders[display]?.let {
                    it.submitTask(it.decodeThread, ShutdownDecoderTask(it))
                }
            }
        }
        synchronized(sampleQueue) {
            sampleQueue.clear()
        }
    }

    override fun displaySurfaces(): Iterator<DisplaySurface> {
        synchronized(decoderLock) {
            // Returns keys of a copy, so callers never see later changes to the map while
            // iterating.
            return HashMap(decoders).keys.iterator()
        }
    }

    fun setRenderingEnabled(enabled: Boolean) {
        renderingEnabled = enabled
    }

    fun setDecodingEnabled(enabled: Boolean) {
        decodingEnabled = enabled
    }

    override fun onVideoSample(sample: SyeVideoSample) {
        // Read once so queue trimming and the dropped-frame timer use the same instant.
        val syeCurrentTimeMicros = SyeAPI.getSyncTimeMicros()

        // On a discontinuity, grow the video size before the sample is queued.
        if (sample.isDiscontinuity) {
            handleDiscontinuity(sample)
        }

        synchronized(sampleQueue) {
            // Drop outdated samples from the head of the queue.
            val dropCount = AudioCodecMapper.findDropCount(sampleQueue, syeCurrentTimeMicros)
            // A null count drops nothing; otherwise the first dropCount entries are removed in
            // place through the sublist view.
            if (dropCount != null) {
                sampleQueue.subList(0, dropCount).clear()
            }
            sampleQueue.offer(sample)

            // Each sample goes to every attached decoder and is also kept in the queue, both under
            // the queue's lock, so a decoder being attached gets it from the backlog or here.
            synchronized(decoderLock) {
                decoders.values.forEach { decoder: AsyncVideoDecoder ->
                    decoder.submitTask(decoder.decodeThread, DecodeSampleTask(decoder, sample))
                }
            }
        }

        synchronized(decoderLock) {
            // Calculate dropped frames stat at most once per second.
            if (syeCurrentTimeMicros - lastDropCheckMicros >= 1000000) {
                // Example: 1,100,000 microseconds after the last check, decoders with 3 and 5
                // dropped frames report 5 and both counters reset to 0; the maximum is reported,
                // not the sum.
                var maxDropped = 0
                decoders.values.forEach {
                    val dropped = it.droppedFrames.getAndSet(0)
                    if (dropped > maxDropped) {
                        maxDropped = dropped
                    }
                }

                if (maxDropped > 0) {
                    statsListener.reportStats(StatsType.DroppedFrames, maxDropped)
                }
                // The timer advances even when nothing was dropped, so the next check waits
                // another full second.
                lastDropCheckMicros = syeCurrentTimeMicros
            }
        }
    }

    fun handleDiscontinuity(sample: SyeVideoSample) {
        synchronized(sampleQueue) {
            // The size only grows: a sample no wider than the current width keeps it, and a wider
            // one sets it to the maximum resolution VideoDecoderUtil returns for that mime type
            // and size.
            if (sample.width > videoSize.let { current -> synchronized(current) { current.width } }) {
                (VideoDecoderUtil.getMaxResolution(sample.androidMimeType, sample.width, sample.height) as VideoSize).let {
                    videoSize.update(synchronized(it) { it.width }, it.height)
                }
            }
        }

        synchronized(decoderLock) {
            // Every decoder gets a render-surface task with the shared size, whether or not the
            // size changed.
            decoders.values.forEach { decoder ->
                decoder.submitTask(decoder.decodeThread, RenderSurfaceTask(decoder, videoSize))
            }
        }
    }
}

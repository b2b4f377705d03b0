/*
 * Decodes queued video samples into a Surface with an Android MediaCodec in asynchronous callback
 * mode. Codec callbacks arrive on codecCallbackThread and are re-posted to the single-threaded
 * decodeThread, which owns the free input indices, the sample queue and the render hints. Listener
 * calls go through eventListenerThread. maybeDecodeVideoSample pairs a free input index with the
 * head of videoFrameQueue and drops late samples. On a discontinuity it either keeps the codec or
 * signals end of stream, then waits for the renderer's onFrameReady before startNewDecodingSession
 * stops, replaces or reconfigures, and restarts the codec. Decoded buffers are matched to their
 * render hints by presentation time and handed to the current VideoRenderer; errors move EXECUTING
 * to ERROR, shut the codec down and report once.
 */
package app.video.decode.codec

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import app.player.events.Logger
import app.media.client.core.player.events.error.ErrorKind
import app.player.mapping.AudioCodecMapper
import app.player.log.LogListener.KindType
import a.b.a.a.o.codec.VideoCodecConfig
import app.video.decode.VideoDecoderFactory
import app.video.decode.codec.VideoDecoderUtil.KeepCodecResult
import app.video.surface.Resolution
import com.valvovik.sye.syeClient.SyeAPI
import com.valvovik.sye.syeClient.video.SyeVideoSample
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings.VideoGravity
import java.nio.BufferOverflowException
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicInteger

/**
 * videoGravity and expectedResolution are mutable, so later sessions pick up new values.
 * releaseHelperEnabled decides whether a FrameTimer is created, and lowLatencyEnabled is applied
 * to every renderer this instance builds.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AsyncVideoDecoder(
    private val playerIndex: Int,
    internal var videoGravity: VideoGravity,
    private val surface: Surface,
    internal var expectedResolution: Resolution,
    private val releaseHelperEnabled: Boolean,
    private val lowLatencyEnabled: Boolean,
    private val listener: DecoderListener
) : MediaCodec.Callback() {

    /**
     * Every method here is invoked through eventListenerThread, never directly from a codec
     * callback or from decodeThread.
     */
    interface DecoderListener {
        fun onOutputSizeChanged(width: Int, height: Int)
        fun onFrameRendered(localTimeMicros: Long)
        /**
         * For UnsupportedVideoFormat, msg carries the unsupported track id as text; for any other
         * kind it is the readable error message.
         */
        fun onDecoderError(kind: ErrorKind, msg: String)
    }

    /**
     * Incremented both from decodeThread and from renderer callbacks, so it is an AtomicInteger
     * rather than a plain counter.
     */
    internal val droppedFrames = AtomicInteger()

    /**
     * Codec callbacks and startNewDecodingSession only do work in EXECUTING. enterErrorState is
     * the only transition made here, and it goes from EXECUTING to ERROR.
     */
    internal enum class DecoderState {
        STOPPED,
        EXECUTING,
        ERROR,
        TERMINATED,
    }

    /**
     * Callers must set EXECUTING through setState before startNewDecodingSession can configure
     * anything.
     */
    internal var state = DecoderState.STOPPED
        private set
    /**
     * Holds input indices reported by the current codec, consumed first-in first-out. It is
     * cleared on every stop, because indices from a stopped codec cannot be reused.
     */
    private val freeInputBufferIndices = LinkedList<Int>()
    /**
     * The head is removed only once it has been written to the codec or discarded. The queue
     * survives a session restart, so the sample that caused a drain is decoded by the new session;
     * shutdown clears it.
     */
    internal val videoFrameQueue = LinkedList<SyeVideoSample>()

    // TimedSample.id --> RenderHint
    @SuppressLint("UseSparseArrays")
    private val samplesAwaitingRender = HashMap<Long, RenderHint>()

    /**
     * One thread runs all callback bookkeeping in order, so the lists and the map above are used
     * without locks.
     */
    internal val decodeThread = Executors.newSingleThreadExecutor()
    /**
     * Keeps listener work, which may be slow, off decodeThread.
     */
    internal val eventListenerThread = Executors.newSingleThreadExecutor()

    /**
     * instanceCount is incremented on each construction, giving every instance its own log tag.
     */
    internal val tag = "AsyncVideoDecoder_P${playerIndex}_V${++instanceCount}}"

    /**
     * Created before the renderer and passed to each renderer, so frame timing carries across
     * session restarts. Its callback forwards each rendered frame's sync time to the listener.
     */
    private val syncClock = createSyncClock()
    internal val logger = Logger.create(tag, KindType.Video)
    /**
     * Its looper is handed to CodecCreator, so codecs are created and deliver their callbacks on
     * this thread.
     */
    internal val codecCallbackThread = HandlerThread("${tag}_callbackThread")
    /**
     * Null before the first session and after shutdown; it is replaced whenever a session needs a
     * new codec.
     */
    internal var decoder: MediaCodec? = null
    /**
     * The last queued sample together with its clamped presentation time. It supplies the previous
     * format on a discontinuity and the recovery format in onError, and is reset on every stop.
     */
    private var lastSample: TimedSample? = null
    /**
     * Created at most once and shared by every renderer this instance creates.
     */
    private var frameReleaseHelper: FrameTimer? = null

    /**
     * Non-null from the moment end of stream is signalled until the next stop. While it is set, no
     * input is queued.
     */
    private var pendingEos: DrainingSample? = null

    /**
     * One listener object shared by every renderer, so callbacks from any session reach the same
     * handlers.
     */
    private val renderCallbacks = object : VideoRenderer.Listener {
        override fun onFrameReady() {
            // Re-posted to decodeThread. A new session starts only while draining, and
            // sourceFinished true forces a fresh codec. Because the restart clears pendingEos,
            // later frame-ready callbacks do nothing.
            submitTask(decodeThread, Runnable {
                val drainSample = pendingEos?.sample
                if (drainSample != null) {
                    logger.debug(tag, "Received EOS: Done draining sink with '${samplesAwaitingRender.size}' remaining frames: starting new decoding session")
                    startNewDecodingSession(drainSample, expectedResolution, true)
                }
            })
        }

        override fun onRenderStopped() {
            // Each stopped render counts as one dropped frame.
            droppedFrames.incrementAndGet()
        }
    }

    /**
     * Replaced on every new session, so code that hands work to it reads the field at that moment.
     */
    internal lateinit var renderer: VideoRenderer

    init {
        // Started first because CodecCreator needs this thread's looper.
        codecCallbackThread.start()

        if (releaseHelperEnabled) {
            logger.debug(tag, "Enabling video frame release helper")
            frameReleaseHelper = FrameTimer(60f).apply { start() }
        }

        // The first renderer exists before any codec does, so stopDecoderAndFlushBuffers always
        // has one to shut down.
        renderer = VideoRenderer(playerIndex, renderCallbacks, syncClock, frameReleaseHelper).apply {
            enableLatencyCompensation(lowLatencyEnabled)
        }
    }

    /**
     * Runs on decodeThread after a new input index or an output format change. Each call queues at
     * most one sample, or drops samples without queuing any.
     */
    fun maybeDecodeVideoSample(syncTimeUs: Long) {
        decoder.let {
            // Needs both a free index and a pending sample; whichever arrives later triggers the
            // next call.
            if (freeInputBufferIndices.isEmpty() || videoFrameQueue.isEmpty()) {
                return
            }

            // Draining
            if (pendingEos != null) {
                // While an end of stream is draining, new input would reach the codec being
                // retired.
                return
            }

            // Both the drain check and the sample check come first, so the null-codec exit leaves
            // queue and indices untouched.
            val decoder = it ?: return
            val firstSample = videoFrameQueue.peek()!!

            // A sample is late once it is more than LATE_FRAME_US behind the sync time. For
            // example, sample 1_000_000 with sync 1_070_000 gives -70_000, which is below -60_000,
            // so it is late.
            if (firstSample.localTimeMicros - syncTimeUs < -LATE_FRAME_US) {
                firstSample.let {
                    // The returned index bounds the prefix to drop. A null or zero result drops
                    // nothing, and the late sample is decoded anyway.
                    val dropUntilIndex = AudioCodecMapper.indexOfLastOldIdrFrame(videoFrameQueue, syncTimeUs)

                    if (dropUntilIndex != null) {
                        // subList is a view, so clearing it removes those samples from
                        // videoFrameQueue itself.
                        val samplesToDrop = videoFrameQueue.subList(0, dropUntilIndex)

                        val droppedCount = samplesToDrop.size
                        if (droppedCount > 0) {
                            samplesToDrop.clear()
                            logger.warn(tag, "maybeDecodeVideoSample: Preemptively dropping $droppedCount samples")
                            droppedFrames.getAndAdd(droppedCount)
                            // No input index has been taken yet, so the next callback can decode
                            // the new head.
                            return
                        }
                    }
                }
            }

            val videoSample = firstSample

            // The empty sample is discarded before an index is taken, so the free index remains
            // available.
            if (videoSample.data.isEmpty()) {
                logger.error(tag, "maybeDecodeVideoSample: Received empty video sample")
                videoFrameQueue.remove()
                return
            }

            // The queue was checked as non-empty above. On the discontinuity path this index
            // carries the end-of-stream flag instead of data.
            val bufferId = freeInputBufferIndices.pollFirst()
            val lastDecodedVideoSample = lastSample

            // Discontinuity handling
            if (lastDecodedVideoSample != null && videoSample.isDiscontinuity) {
                // The first discontinuity after a stop is never compared, because stopping clears
                // lastSample.
                val prevVideoCodecConfig = lastDecodedVideoSample.sample
                    .createMediaFormatWithExpectedMaxResolution(expectedResolution.width, expectedResolution.height)

                val newVideoCodecConfig = videoSample
                    .createMediaFormatWithExpectedMaxResolution(expectedResolution.width, expectedResolution.height)

                // Decide whether the current decoder can take the new format, and if so whether it must be reconfigured
                val codecInfo = decoder.codecInfo
                // Three outcomes are possible: NO, keep with reconfiguration, or keep without. An
                // unsupported new format or a changed profile means NO; two null profiles compare
                // as equal.
                val keepCodecResult = if (!VideoDecoderUtil.isFormatSupported(codecInfo, newVideoCodecConfig)) {
                    VideoDecoderUtil.logger.debug("VideoDecoderUtil", "Can keep codec: false:\ndecoder cannot handle new format")
                    KeepCodecResult.KEEP_CODEC_RESULT_NO
                } else if (prevVideoCodecConfig.profileLevel?.profile != newVideoCodecConfig.profileLevel?.profile) {
                    VideoDecoderUtil.logger.debug("VideoDecoderUtil", "Can keep codec: false:\nSwitching to different codec profile")
                    KeepCodecResult.KEEP_CODEC_RESULT_NO
                } else {
                    // A size change within the same MIME type needs adaptive playback support
                    val isSeamlessAdaptionSupported =
                        if (prevVideoCodecConfig.mimeType.equals(newVideoCodecConfig.mimeType, ignoreCase = true)) {
                            // Missing capabilities count as not adaptive.
                            val capabilities = VideoDecoderUtil.getCapabilities(codecInfo, newVideoCodecConfig.mimeType)
                            val isAdaptive = capabilities?.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback) ?: false
                            val isSameSize = prevVideoCodecConfig.width == newVideoCodecConfig.width &&
                                    prevVideoCodecConfig.height == newVideoCodecConfig.height
                            // For example, a codec that is not adaptive cannot go from 1280x720 to
                            // 1920x1080. At equal size, or when adaptive, matching colour info
                            // decides.
                            if (!isAdaptive && !isSameSize) {
                                false
                            } else {
                                prevVideoCodecConfig.colorInfo == newVideoCodecConfig.colorInfo
                            }
                        } else {
                            false
                        }

                    // For example, a new 1920x1080 format against previous maxima of 1920x1080,
                    // with an input size no larger than before, keeps the codec if adaptation is
                    // seamless.
                    val canKeepCodec = isSeamlessAdaptionSupported &&
                            newVideoCodecConfig.width <= prevVideoCodecConfig.maxWidth &&
                            newVideoCodecConfig.height <= prevVideoCodecConfig.maxHeight &&
                            newVideoCodecConfig.maxInputSize <= prevVideoCodecConfig.maxInputSize

                    VideoDecoderUtil.logger.debug(
                        "VideoDecoderUtil",
                        "Can keep codec: $canKeepCodec:\n name: '${codecInfo.name}'\n newWidth: '${newVideoCodecConfig.width}, currentMaxWidth: ${prevVideoCodecConfig.maxWidth}'\n newHeight: '${newVideoCodecConfig.height}, currentMaxHeight: ${prevVideoCodecConfig.maxHeight}'\n isSeamlessAdaptionSupported: '$isSeamlessAdaptionSupported'\n newMaxInputSize: '${newVideoCodecConfig.maxInputSize}', currentMaxInputSize: '${prevVideoCodecConfig.maxInputSize}'\n"
                    )

                    if (canKeepCodec) {
                        // initializationData is compared with ==; a difference means the codec is
                        // kept but reconfigured.
                        if (prevVideoCodecConfig.initializationData == newVideoCodecConfig.initializationData) {
                            KeepCodecResult.KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION
                        } else {
                            KeepCodecResult.KEEP_CODEC_RESULT_YES_WITH_RECONFIGURATION
                        }
                    } else {
                        KeepCodecResult.KEEP_CODEC_RESULT_NO
                    }
                }

                // Every result except keeping without reconfiguration, including keeping with
                // reconfiguration, drains and restarts. The sample stays at the queue head, so the
                // new session decodes it first.
                if (keepCodecResult != KeepCodecResult.KEEP_CODEC_RESULT_YES_WITHOUT_RECONFIGURATION) {
                    pendingEos = DrainingSample(
                        videoSample,
                        syncTimeUs,
                        lastDecodedVideoSample.timeUs
                    )

                    try {
                        // Signal end of stream so the decoder drains before a new session is started
                        decoder.queueInputBuffer(bufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    } catch (e: Exception) {
                        // The failure is only logged. pendingEos stays set, so input stays blocked
                        // until onFrameReady arrives.
                        logger.warn(tag, "Failed to signal EOS")
                    }
                    // The index was consumed by the end-of-stream buffer, or was lost if queuing
                    // it failed.
                    return
                } else {
                    logger.debug(
                        tag,
                        "Track change: from '${lastDecodedVideoSample.sample}' to '$videoSample'. No reconfigure required - keeping same codec settings."
                    )
                }
            }

            // On these failures the sample stays queued and is retried on the next callback.
            val inputBuffer = try {
                decoder.getInputBuffer(bufferId)
            } catch (e: MediaCodec.CodecException) {
                logger.warn(tag, "maybeDecodeVideoSample error: decoder codec exception:, msg:${e.message}")
                return
            } catch (e: IllegalStateException) {
                logger.warn(tag, "maybeDecodeVideoSample error: IllegalStateException: decoder is not in the running state, msg:${e.message}")
                return
            }

            if (inputBuffer == null) {
                logger.warn(tag, "maybeDecodeVideoSample error: Null input buffer for an available index")
                return
            }

            // The sample is removed only after a buffer is obtained; from here on a failure counts
            // it as dropped.
            videoFrameQueue.remove()

            try {
                // put throws BufferOverflowException when the data exceeds the buffer's remaining
                // capacity.
                inputBuffer.put(videoSample.data)
                decoder.queueInputBuffer(
                    bufferId,
                    0,
                    videoSample.data.size,
                    videoSample.localTimeMicros,
                    0
                )

                // Hints are keyed by presentation time and recorded only after a successful queue;
                // a repeated timestamp overwrites the earlier hint.
                samplesAwaitingRender[videoSample.localTimeMicros] = RenderHint(videoSample.displayImmediately, videoSample.decodeOnly)
            } catch (e: BufferOverflowException) {
                logger.warn(tag, "maybeDecodeVideoSample(): frame dropped - unable to populate input buffer - format has too small buffer configured?")
                droppedFrames.incrementAndGet()
            } catch (e: Exception) {
                logger.warn(tag, "maybeDecodeSample(): frame dropped - bug in HW decoder? $e")
                droppedFrames.incrementAndGet()
            }

            // Keeps the recorded time non-decreasing. For example, last 2_000_000 and sample
            // 1_990_000 keep 2_000_000. It also runs after a failed queue.
            val lastQueuedPtsUs = lastDecodedVideoSample?.timeUs ?: 0L
            val newPtsUs = if (videoSample.localTimeMicros > lastQueuedPtsUs) videoSample.localTimeMicros else lastQueuedPtsUs

            lastSample = TimedSample(videoSample, newPtsUs)
        }
    }

    /**
     * Steps run in order: state check, format, stop and flush, new renderer, codec choice,
     * configure, scaling, start. After start the codec reports fresh input indices. sourceFinished
     * true always builds a new codec; false reuses the current one when it supports the format,
     * and then requires a non-null decoder.
     */
    internal fun startNewDecodingSession(sample: SyeVideoSample, expectedResolution: Resolution, sourceFinished: Boolean) {
        if (state != DecoderState.EXECUTING) {
            logger.debug(tag, "startNewDecodingSession: Unable to start new decoding session in state '${state.name}' - returning")
            return
        }

        val videoCodecConfig = sample.createMediaFormatWithExpectedMaxResolution(expectedResolution.width, expectedResolution.height)
        logger.debug(tag, "startNewDecodingSession: next format: '$videoCodecConfig'")

        // A codec must be stopped or reset before configure; this call also discards old indices
        // and hints but keeps the queue.
        stopDecoderAndFlushBuffers(false)

        // Create a new renderer
        renderer = VideoRenderer(playerIndex, renderCallbacks, syncClock, frameReleaseHelper).apply {
            enableLatencyCompensation(lowLatencyEnabled)
        }

        var createNewDecoder = sourceFinished
        if (!createNewDecoder) {
            // Try to keep the current decoder if possible...
            val mediaCodecInfo = decoder!!.codecInfo
            // An unsupported format forces a new codec even when recovering.
            if (!VideoDecoderUtil.isFormatSupported(mediaCodecInfo, videoCodecConfig)) {
                createNewDecoder = true
            }
        }

        if (createNewDecoder) {
            logger.debug(tag, "Decoder is null or not suitable for next track - new decoder is required")
            // The old codec is released before a replacement is created.
            decoder?.release()
            decoder = null

            try {
                // Blocks decodeThread until the codec has been created and given its callback on
                // codecCallbackThread.
                val creator = CodecCreator(codecCallbackThread.looper, videoCodecConfig, this)
                val createdCodec = creator.createCodecSync()
                // Passing creator as the handler makes render notifications arrive on
                // codecCallbackThread too.
                createdCodec.setOnFrameRenderedListener(FrameRenderedListener(this), creator)
                decoder = createdCodec
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException from creation is reported as an unsupported format,
                // with track id 0.
                enterErrorState(ErrorKind.UnsupportedVideoFormat, 0, "Creating decoder failed for trackId '0': '${e.message}'")
                return
            } catch (e: Exception) {
                enterErrorState(ErrorKind.PlatformException, -1, "Creating decoder failed: '${e.message}'")
                return
            }
        }

        try {
            logger.debug(tag, "Configuring decoder '${decoder!!.codecInfo.name}' with format:\n$videoCodecConfig")
            // No crypto and no flags, so the codec is configured as a decoder rendering to the
            // surface.
            decoder!!.configure(videoCodecConfig.createMediaFormat(), surface, null, 0)
        } catch (e: IllegalArgumentException) {
            enterErrorState(ErrorKind.PlatformException, -1, "Failed configuring decoder: Surface has been released (or is invalid): '${e.message}'")
            return
        } catch (e: Exception) {
            enterErrorState(ErrorKind.PlatformException, -1, "Failed configuring decoder: '$e'. Too many decoders/attached views?")
            return
        }

        logger.debug(tag, "Configuring decoder succeeded")

        // ASPECT_FILL crops to fill the surface; any other gravity scales to fit.
        var scalingMode = MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT
        if (videoGravity == VideoGravity.ASPECT_FILL) {
            scalingMode = MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        }

        try {
            decoder!!.setVideoScalingMode(scalingMode)
            logger.debug(tag, "Cfg: Updated video scaling mode to ${videoGravity.name}")
        } catch (e: Exception) {
            // A failed scaling mode is only logged, and the session continues.
            logger.warn(tag, "Cfg: Failed updating video scaling mode to ${videoGravity.name}")
        }

        try {
            decoder!!.start()
            logger.debug(tag, "Started decoder")
        } catch (e: Exception) {
            enterErrorState(ErrorKind.PlatformException, -1, "Failed starting decoder: ${e.message}")
            return
        }
    }

    /**
     * timeUs is the clamped, non-decreasing time, not necessarily the sample's own timestamp.
     */
    private inner class TimedSample(
        val sample: SyeVideoSample,
        val timeUs: Long
    )

    /**
     * Used as false/false when no hint is found for an output timestamp.
     */
    internal class RenderHint (
        val displayImmediately: Boolean,
        val decodeOnly: Boolean
    )

    /**
     * Only EXECUTING can enter ERROR, so repeated failures report once. State changes before
     * shutdown, so callbacks that arrive meanwhile are ignored; unsupportedTrackId is used only
     * for UnsupportedVideoFormat.
     */
    private fun enterErrorState(kind: ErrorKind, unsupportedTrackId: Long, msg: String) {
        logger.warn(tag, "enterErrorState begin: '$msg' - stopping and reporting error")

        if (state != DecoderState.EXECUTING) {
            logger.debug(tag, "Unable to enter ERROR state from state '${state.name}' - skipping")
            return
        }

        setState(DecoderState.ERROR)

        shutdown()
        submitTask(eventListenerThread, Runnable {
            listener.onDecoderError(kind, if (kind == ErrorKind.UnsupportedVideoFormat) "$unsupportedTrackId" else msg)
        })

        logger.debug(tag, "enterErrorState end")
    }

    /**
     * The sole setter of state; it logs every transition.
     */
    internal fun setState(newState: DecoderState) {
        logger.debug(tag, "Going from state '${state.name}' --> '${newState.name}'")
        state = newState
    }

    /** The size of the picture a decoded buffer holds. */
    data class DisplayParams(val width: Int, val height: Int)

    /**
     * Records the sample that triggered the drain, the sync time when draining began, and the last
     * queued time.
     */
    private inner class DrainingSample(
        val sample: SyeVideoSample,
        val startTimeUs: Long,
        val endTimeUs: Long
    ) {
        val drainTimeoutUs = 900_000

        init {
            // For example, endTimeUs 5_000_000 with a current time of 4_900_000 logs 100 ms; the
            // value is negative once that time has passed.
            logger.debug(tag, "Draining timing out in ${((endTimeUs - SyeAPI.getSyncTimeMicros()) / 1000)} ms")
        }
    }

    /**
     * Retries input, since a sample may be waiting, and separately reports the visible size.
     */
    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        submitTask(decodeThread, Runnable {
            maybeDecodeVideoSample(SyeAPI.getSyncTimeMicros())
        })
        submitTask(eventListenerThread, Runnable {
            // Prefer the crop rectangle over the raw size when it is present
            var sampleWidth = format.getInteger(MediaFormat.KEY_WIDTH)
            // Crop bounds are inclusive. For example, crop-left 0 and crop-right 1919 give a width
            // of 1920.
            if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                sampleWidth = format.getInteger("crop-right") + 1 - format.getInteger("crop-left")
            }

            var sampleHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
            if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                sampleHeight = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top")
            }

            logger.debug(tag, "${Thread.currentThread().name}: onOutputFormatChanged ${sampleWidth}x${sampleHeight}")
            listener.onOutputSizeChanged(sampleWidth, sampleHeight)
        })
    }

    /**
     * A recoverable error with a known last sample triggers reset and a restart using that
     * sample's format, with sourceFinished false so the codec is kept if it supports the format.
     * Every other error ends in ERROR.
     */
    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        submitTask(decodeThread, Runnable {
            // Read before the restart, because stopping clears lastSample.
            val lastSample = lastSample?.sample
            if (e.isRecoverable && lastSample != null) {
                // Recoverable error: the codec must be reset before further use
                logger.warn(tag, "Decoder received a recoverable error: ${e.message}: starting new decoding session")
                try {
                    codec.reset()
                } catch (e: Exception) {
                    enterErrorState(ErrorKind.PlatformException, -1, "Decoder received error: '${e.message}'")
                    return@Runnable
                }

                startNewDecodingSession(lastSample, expectedResolution, false)
            } else {
                val errorType = if (e.isTransient) "transient" else "fatal"

                // Two known codes get readable names; any other code is shown as a number.
                val errorCode: String =
                    if (e.errorCode == MediaCodec.CodecException.ERROR_INSUFFICIENT_RESOURCE) "insufficient resources" else if (e.errorCode == MediaCodec.CodecException.ERROR_RECLAIMED) "reclaimed resources" else "${e.errorCode}"

                enterErrorState(
                    ErrorKind.PlatformException, -1, "Decoder received a $errorType error: " +
                            "'${e.message}' - '$errorCode' - '${e.diagnosticInfo}'"
                )
            }
        })
    }

    /**
     * The render thread is shut down under the renderer's lock before the codec stops. shutdownNow
     * discards queued tasks and interrupts running ones.
     */
    private fun stopDecoderAndFlushBuffers(sourceFinished: Boolean) {
        val renderer = renderer
        synchronized(renderer.lock) {
            try {
                renderer.log.debug(renderer.tag, "Shutting down")
                renderer.renderThread.shutdownNow()
            } catch (e: SecurityException) {
                renderer.log.warn(renderer.tag, "Unable to shutdown render thread: $e")
            }
        }

        try {
            logger.debug(tag, "stopDecoderAndFlushBuffers($sourceFinished): Stopping decoder")
            // Stop failures are only logged, so clearing still happens.
            decoder?.stop()
            logger.debug(tag, "Decoder stopped")
        } catch (e: IllegalStateException) {
            logger.debug(tag, "Stop decoder failed: ${e.message}")
        }

        // The queue is cleared only at shutdown; session restarts pass false, so pending samples
        // survive.
        if (sourceFinished) {
            videoFrameQueue.clear()
        }

        freeInputBufferIndices.clear()
        samplesAwaitingRender.clear()

        // Clearing both lets input flow again and keeps the next discontinuity from comparing
        // against the old session.
        pendingEos = null
        lastSample = null
    }

    /**
     * Called by enterErrorState; it stops, flushes and releases the codec.
     */
    fun shutdown() {
        stopDecoderAndFlushBuffers(true)

        decoder?.release()
        decoder = null
    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // Events are ignored outside EXECUTING and from a codec that has since been replaced.
        submitTask(decodeThread, Runnable {
            if (state != DecoderState.EXECUTING) {
                logger.debug(tag, "Received available input buffer in state: ${state.name}")
                return@Runnable
            }

            if (codec != decoder) {
                logger.debug(tag, "Received available input buffer from old decoder")
                return@Runnable
            }

            freeInputBufferIndices.add(index)
            maybeDecodeVideoSample(SyeAPI.getSyncTimeMicros())
        })
    }

    /**
     * Submit decoded buffer to renderer.
     */
    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        // Ignored outside EXECUTING and for a replaced codec, like input events.
        submitTask(decodeThread, Runnable {
            if (state != DecoderState.EXECUTING) {
                logger.debug(tag, "Received available output buffer in state: ${state.name}")
                return@Runnable
            }

            if (codec != decoder) {
                logger.debug(tag, "Received available output buffer from old decoder")
                return@Runnable
            }

            val timestamp = info.presentationTimeUs
            // Removing the hint keeps the map bounded; a buffer without a recorded hint uses
            // false/false.
            val renderHint = samplesAwaitingRender.remove(timestamp) ?: RenderHint(false, false)
            val renderer = renderer
            // The renderer is read once, so the task runs on the renderer current when the buffer
            // arrived.
            val task = RenderTask(renderer, codec, index, info, renderHint)
            renderer.submitTask(renderer.renderThread, task)
        })
    }

    /**
     * Rejection happens once an executor is shut down; the task is dropped and only logged. Any
     * service other than decodeThread is logged as "Callback".
     */
    internal fun submitTask(service: ExecutorService, runnable: Runnable) {
        try {
            service.submit(runnable)
        } catch (e: RejectedExecutionException) {
            val serviceName = if (service == decodeThread) "Decode" else "Callback"
            logger.debug(tag, "${Thread.currentThread()}: Unable to submit task on '$serviceName' thread in state $state: ${e.message}")
        }
    }

    /**
     * Each rendered frame's sync time reaches the listener through eventListenerThread.
     */
    private fun createSyncClock(): FrameScheduler {
        return FrameScheduler(playerIndex) { syncTime ->
            submitTask(eventListenerThread, Runnable { listener.onFrameRendered(syncTime) })
        }
    }

    companion object {
        /**
         * Shared by all instances and only ever incremented, for log tags.
         */
        var instanceCount = 0

        /**
         * 60 ms threshold beyond which a sample counts as late.
         */
        private const val LATE_FRAME_US = 60_000L
    }

    /**
     * Runs codec creation on the looper's thread while createCodecSync blocks the caller. The
     * caller must not be that looper's thread, or the wait never ends.
     */
    class CodecCreator(looper: Looper, private val format: VideoCodecConfig, private val callback: MediaCodec.Callback) : Handler(looper) {
        private var createdCodec: MediaCodec? = null
        private var error: Exception? = null
        private var done = false
        private val lock = Object()

        fun createCodecSync(): MediaCodec {
            done = false

            // Posts creation to the looper; handleMessage sets done when it finishes.
            sendEmptyMessage(0)

            synchronized(lock) {
                // The loop repeats after spurious wakeups. Interrupts are swallowed and waiting
                // continues.
                while (!done) {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                    }
                }
            }

            val err = error
            if (err != null) {
                // Rethrows on the calling thread, so startNewDecodingSession's catch blocks handle
                // creation failures.
                throw err
            }

            return createdCodec!!
        }

        /**
         * Fields are written before done is set under the lock, so the waiting thread sees them
         * once it wakes.
         */
        override fun handleMessage(msg: Message) {
            try {
                val codec = VideoDecoderFactory.createDecoder(format)
                codec.setCallback(callback)
                createdCodec = codec
            } catch (e: Exception) {
                error = e
            }

            synchronized(lock) {
                done = true
                lock.notifyAll()
            }
        }
    }
}

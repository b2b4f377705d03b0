/*
 * Implements the diagnostics view model. Each updateDiagnostics caches the newest video and audio
 * data points, the point count and the play head from a DiagnosticDataCollector. The string
 * methods format those cached values, or read the Java heap, the native heap and the device build
 * fields live at call time. Items with no source here print as unknown through the shared line
 * helper. The cached fields are volatile so another thread sees fresh values, but the four are not
 * read together atomically.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

import android.os.Build
import android.os.Debug
import com.amazon.avod.content.smoothstream.manifest.StreamType
import java.util.concurrent.TimeUnit

/**
 * Builds the lines from the collector's latest data point per stream, the play head and the
 * process's heaps; facts that no collector records read as unknown.
 */
class DefaultAmazonPlayerDiagnosticsViewModel : AmazonPlayerDiagnosticsViewModel {

    /**
     * Each holds the last point of its stream in the collector's order, that is, the latest media
     * time. It stays null until an update sees a point of that stream type, and a null prints as
     * unknown.
     */
    @Volatile private var latestVideo: DiagnosticDataPoint? = null
    @Volatile private var latestAudio: DiagnosticDataPoint? = null
    @Volatile private var dataPointCount: Int = 0
    @Volatile private var playHeadInNanos: Long = 0

    override fun updateDiagnostics(collector: DiagnosticDataCollector) {
        val points = collector.diagnosticDataPoints
        // The collector hands out its live TreeSet, so the set is locked for both scans and the
        // size, the same lock addDiagnosticDataPoint takes. Without it, a concurrent add could
        // make the iteration throw.
        synchronized(points) {
            // lastOrNull walks the set in ascending order, so with video points at 2 s and 4 s it
            // keeps the 4 s one.
            latestVideo = points.lastOrNull { it.streamType == StreamType.VIDEO }
            latestAudio = points.lastOrNull { it.streamType == StreamType.AUDIO }
            dataPointCount = points.size
        }
        // Read outside the lock because the collector keeps the play head in a volatile field, not
        // in the set.
        playHeadInNanos = collector.playHeadInNanos
    }

    override fun deliveryProtocolDiagnosticString(): String = line("Delivery protocol", null)

    override fun videoStreamDiagnosticString(): String = line("Video stream", bufferText(latestVideo))

    override fun audioStreamDiagnosticString(): String = line("Audio stream", bufferText(latestAudio))

    override fun bufferingCountDiagnosticString(): String = line("Buffering count", null)

    override fun javaHeapDiagnosticString(): String {
        val runtime = Runtime.getRuntime()
        // Used memory is the current allocation minus its free part, while maxMemory is the most
        // the heap may grow to, not its present size.
        val used = runtime.totalMemory() - runtime.freeMemory()
        return line("Java heap", "${toMb(used)} MB used of ${toMb(runtime.maxMemory())} MB")
    }

    override fun nativeHeapDiagnosticString(): String =
        line("Native heap", "${toMb(Debug.getNativeHeapAllocatedSize())} MB used of ${toMb(Debug.getNativeHeapSize())} MB")

    override fun droppedFramesDiagnosticString(): String = line("Dropped frames", null)

    override fun rendererDrmSchemeDiagnosticString(): String = line("Renderer DRM scheme", null)

    override fun deviceProfileNameDiagnosticString(): String = line("Device profile", null)

    override fun deviceModelDiagnosticString(): String = line("Device model", "${Build.MANUFACTURER} ${Build.MODEL}")

    override fun sessionTypeDiagnosticString(): String = line("Session type", null)

    override fun cdnInfoDiagnosticString(): String = line("CDN", null)

    override fun contentTypeDiagnosticString(): String = line("Content type", null)

    override fun heuristicsDiagnosticString(): String = line("Heuristics", null)

    override fun manifestUrlDiagnosticString(): String = line("Manifest URL", null)

    override fun completeDiagnosticsString(): String = listOf(
        line("Play head", "${TimeUnit.NANOSECONDS.toMillis(playHeadInNanos)} ms"),
        line("Data points", dataPointCount.toString()),
        deliveryProtocolDiagnosticString(), videoStreamDiagnosticString(), audioStreamDiagnosticString(),
        bufferingCountDiagnosticString(), javaHeapDiagnosticString(), nativeHeapDiagnosticString(),
        droppedFramesDiagnosticString(), rendererDrmSchemeDiagnosticString(), deviceProfileNameDiagnosticString(),
        deviceModelDiagnosticString(), sessionTypeDiagnosticString(), cdnInfoDiagnosticString(),
        contentTypeDiagnosticString(), heuristicsDiagnosticString(), manifestUrlDiagnosticString()
    ).joinToString("\n")

    private fun bufferText(point: DiagnosticDataPoint?): String? = point?.let {
        "at ${it.timeStamp.totalMilliseconds} ms, native buffer " +
            "${TimeUnit.NANOSECONDS.toMillis(it.nativeBufferTimeInNanoseconds)} ms, in memory " +
            "${TimeUnit.NANOSECONDS.toMillis(it.inMemoryBufferTimeInNanoseconds)} ms"
    }

    /**
     * A null value stands for a fact not known here, e.g. line("CDN", null) gives "CDN: unknown".
     */
    private fun line(label: String, value: String?): String = "$label: ${value ?: UNKNOWN}"

    /**
     * Integer division truncates, so 3,145,727 bytes gives 2 MB.
     */
    private fun toMb(bytes: Long): Long = bytes / (1024 * 1024)

    private companion object {
        const val UNKNOWN = "unknown"
    }
}

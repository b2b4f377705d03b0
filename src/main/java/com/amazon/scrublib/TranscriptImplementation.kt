package com.amazon.scrublib

import com.amazon.scrublib.fft.Transformer
import com.amazon.scrublib.models.ScrubSegment
import com.amazon.scrublib.models.Signature
import com.amazon.scrublib.models.TranscriptUpdatedListener
import com.amazon.scrublib.utils.DoubleBuffer
import kotlin.math.log10

/*
    Turns the played audio into signatures and hands them to the scrub reconciler, which aligns
    the transcript's segments to the playback position.
 */
class TranscriptImplementation(
    allScrubSegments: List<ScrubSegment>,
    private val sampleRate: Int,
    private val peakHeight: Double,
    onTranscriptUpdatedListener: TranscriptUpdatedListener,
) {
    private val reconciler = ScrubReconciler(BUCKET_WIDTH_MS, PERCENTAGE_CUTOFF, allScrubSegments, onTranscriptUpdatedListener)
    private val transformer = Transformer()
    private val peakFinder = PeakFinder()
    private val samples = DoubleBuffer(sampleRate * BUFFER_SECONDS)

    /**
     * Playback time (ms) of the first sample not yet turned into a spectrogram frame.
     */
    private var processedTimeMs = 0

    /**
     * Playback time (ms) of the last seek and the samples consumed since then.
     */
    private var seekTimeMs = 0
    private var processedSamples = 0L

    /**
     * Aligns the transcript to the new position and drops the audio of the old one.
     */
    @Synchronized
    fun seek(newTimeMs: Int) {
        samples.reset()
        processedTimeMs = newTimeMs
        seekTimeMs = newTimeMs
        processedSamples = 0L
        reconciler.seek(newTimeMs)
    }

    /**
     * Takes the next mono samples of playback; every CHUNK_SECONDS of audio is matched against
     * the transcript's signatures.
     */
    @Synchronized
    fun putData(audio: DoubleArray) {
        samples.addAll(audio)
        val chunk = sampleRate * CHUNK_SECONDS / HOP_SIZE * HOP_SIZE
        while (samples.size >= chunk + FRAME_SIZE - HOP_SIZE) {
            val chunkStartMs = processedTimeMs
            val audioChunk = DoubleArray(chunk + FRAME_SIZE - HOP_SIZE)
            var i = 0
            for (sample in samples) {
                if (i == audioChunk.size) break
                audioChunk[i++] = sample
            }
            samples.popNum(chunk)
            processedSamples += chunk
            processedTimeMs = seekTimeMs + (processedSamples * 1000 / sampleRate).toInt()
            val signatures = signatures(spectrogram(audioChunk), chunkStartMs)
            reconciler.alignScrubIncremental(signatures, processedTimeMs)
        }
    }

    /**
     * Power (dB) per frame and frequency bin: [time][frequency].
     */
    private fun spectrogram(audio: DoubleArray): Array<DoubleArray> {
        val frames = (audio.size - FRAME_SIZE) / HOP_SIZE + 1
        return Array(frames) { frame ->
            val spectrum = transformer.transform(audio.copyOfRange(frame * HOP_SIZE, frame * HOP_SIZE + FRAME_SIZE))
            DoubleArray(FRAME_SIZE / 2) { bin -> 10 * log10(spectrum[bin].magnitudeSquared() + 1e-10) }
        }
    }

    /**
     * Each peak is paired with the next FAN_OUT peaks within MAX_PAIR_FRAMES; a pair's hash is its
     * two frequency bins and their distance in frames, and its time is the first peak's.
     */
    private fun signatures(spectrogram: Array<DoubleArray>, startMs: Int): List<Signature> {
        val peaks = peakFinder.generatePeakFromSpectrogram(spectrogram, peakHeight)
            .sortedWith(compareBy({ it.timeStampIdx }, { it.frequencyIdx }))
        val signatures = mutableListOf<Signature>()
        for ((index, anchor) in peaks.withIndex()) {
            val anchorFrame = anchor.timeStampIdx!!
            var paired = 0
            for (target in peaks.subList(index + 1, peaks.size)) {
                val frames = target.timeStampIdx!! - anchorFrame
                if (frames > MAX_PAIR_FRAMES || paired == FAN_OUT) break
                if (frames == 0) continue
                signatures.add(
                    Signature(
                        startMs + anchorFrame * HOP_SIZE * 1000 / sampleRate,
                        "${anchor.frequencyIdx}:${target.frequencyIdx}:$frames",
                    ),
                )
                paired++
            }
        }
        return signatures
    }

    companion object {
        private const val FRAME_SIZE = 1024
        private const val HOP_SIZE = 512
        private const val CHUNK_SECONDS = 2
        private const val BUFFER_SECONDS = 8
        private const val FAN_OUT = 5
        private const val MAX_PAIR_FRAMES = 64
        private const val BUCKET_WIDTH_MS = 100
        private const val PERCENTAGE_CUTOFF = 0.5
    }
}

package com.amazon.avod.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.avod.playback.BufferingAnalysis.BufferType;
import com.amazon.avod.qos.internal.SummaryStats;
import org.junit.Test;

/** Video quality: a stall is blamed on the buffer that ran out, and the running stats of a measure follow added and withdrawn samples. */
public class BufferingAnalysisTest {

    private static BufferType stall(boolean rendererStalled, boolean contentReady, long videoAheadNanos, long audioAheadNanos) {
        return new BufferingAnalysis.Builder()
                .setRendererStall(rendererStalled)
                .setContentReady(contentReady)
                .setLastVideoPlayerPositionNanos(10_000)
                .setLastVideoContentPositionNanos(10_000 + videoAheadNanos)
                .setLastAudioPlayerPositionNanos(10_000)
                .setLastAudioContentPositionNanos(10_000 + audioAheadNanos)
                .build()
                .getBufferType();
    }

    @Test
    public void aStallIsBlamedOnTheShorterBufferUnlessTheContentWasReady() {
        assertEquals(BufferType.VIDEO_CONTENT_UNDERRUN, stall(true, false, 100, 500));
        assertEquals(BufferType.AUDIO_CONTENT_UNDERRUN, stall(true, false, 500, 100));
        assertEquals("equal buffers count against video", BufferType.VIDEO_CONTENT_UNDERRUN, stall(true, false, 300, 300));
        assertEquals(BufferType.RENDERER_UNDERRUN, stall(true, true, 100, 500));
        assertEquals("no renderer stall, no blame", BufferType.UNKNOWN, stall(false, false, 100, 500));
        assertEquals("VIDEO_CONTENT_UNDERRUN", BufferType.VIDEO_CONTENT_UNDERRUN.toReportableString());
    }

    @Test
    public void theMeanAndSpreadFollowAppendedAndRejectedSamples() {
        SummaryStats stats = new SummaryStats();
        assertNull(stats.getArithmeticMeanOrNull());
        assertNull(stats.getStandardDeviationOrNull());

        stats.append(2);
        assertEquals(0.0, stats.getVariance(), 0);
        stats.append(4);
        stats.append(9);
        assertEquals(5.0, stats.getArithmeticMean(), 1e-9);
        assertEquals(13.0, stats.getVariance(), 1e-9);

        stats.reject(9);
        assertEquals(2, stats.numSamples());
        assertEquals(3.0, stats.getArithmeticMean(), 1e-9);
        assertEquals(Math.sqrt(2.0), stats.getStandardDeviation(), 1e-9);
    }
}

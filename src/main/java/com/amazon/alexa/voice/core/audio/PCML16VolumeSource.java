/*
 * Wraps an AudioSource of 16-bit PCM and passes the bytes through read unchanged. Along the way it
 * measures each chunk's RMS level and maps it onto 0 to 1 against an adaptive floor. The level is
 * smoothed, then reported to the listener only once the interval has passed and it has moved by at
 * least the threshold since the last report.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.io.IOException;

public final class PCML16VolumeSource implements AudioSource {
    /**
     * The width of the level window above the floor: an RMS this far above the floor reads as full
     * volume.
     */
    private static final float OVERSHOOT = 150.0f;

    public interface OnVolumeChangedListener {
        void onVolumeChanged(float volumeInRange);
    }

    private final AudioSource source;
    private final OnVolumeChangedListener listener;
    private final float reportThreshold;
    private final long reportIntervalMillis;

    /**
     * Starts at 0, so the first read always passes the interval check.
     */
    private long startAt;
    private float lastReportedVolume;

    /**
     * The adaptive floor drops to any lower RMS and rises so that the RMS is never more than
     * OVERSHOOT above it.
     */
    private float rmsWindowStart;

    private float currentVolume;

    PCML16VolumeSource(final Builder builder) {
        this.source = builder.source;
        this.listener = builder.onVolumeChangedListener;
        this.reportThreshold = builder.reportThreshold;
        this.reportIntervalMillis = builder.reportIntervalMillis;
    }

    public static final class Builder {
        AudioSource source;
        OnVolumeChangedListener onVolumeChangedListener;
        float reportThreshold;
        long reportIntervalMillis;

        public Builder(final AudioSource source) {
            this.source = source;
            // By default, reports come at most every 120 ms, and only on a change of at least 0.2.
            reportIntervalMillis = 100L + 20L;
            reportThreshold = 0.2f;
        }

        public Builder onVolumeChanged(final OnVolumeChangedListener listener) {
            this.onVolumeChangedListener = listener;
            return this;
        }

        public PCML16VolumeSource build() {
            Preconditions.notNull(source, "source == null");
            Preconditions.notNull(onVolumeChangedListener, "onVolumeChangedListener == null");
            Preconditions.min(reportIntervalMillis, 0L, "reportIntervalMillis cannot be negative");
            Preconditions.range(reportThreshold, 0.0f, 1.0f, "reportThreshold has to be in range from 0 to 1");

            return new PCML16VolumeSource(this);
        }
    }

    @Override
    public int read(final byte[] b, final int offset, final int length) throws IOException {
        final int read = source.read(b, offset, length);

        if (read == -1) {
            return read;
        }

        final float rms = calculateRms(b, offset, read);
        final float rmsDelta;

        // Each branch leaves rmsDelta equal to the new floor, so the divisor below always works
        // out to OVERSHOOT. For example, with floor 0 and RMS 1000, the floor jumps to 850 and the
        // volume is 1.0. A next RMS of 900 gives 50 / 150 = 0.33, and an RMS of 500 resets the
        // floor to 500 and gives 0.
        if (rms < rmsWindowStart) {
            rmsDelta = rms;
            rmsWindowStart = rms;
        } else if (rms > rmsWindowStart + OVERSHOOT) {
            rmsDelta = rms - OVERSHOOT;
            rmsWindowStart = rms - OVERSHOOT;
        } else {
            rmsDelta = rmsWindowStart;
        }

        final float adjustedRms = rms - rmsDelta;
        final float volumeInPercent = Math.min(1.0f, Math.max((float) 0.0, adjustedRms / (OVERSHOOT + rmsWindowStart - rmsDelta)));

        // Zero means nothing has accumulated since the last report, so the new value is taken as
        // is. Otherwise each read halves the weight of the older values.
        if (currentVolume == 0) {
            currentVolume = volumeInPercent;
        } else {
            currentVolume = (currentVolume + volumeInPercent) / 2;
        }

        final long now = System.currentTimeMillis();
        if (now - startAt >= reportIntervalMillis) {
            // Reporting resets both the average and the interval clock. A change below the
            // threshold leaves both as they are, so the next read checks again.
            if (Math.abs(lastReportedVolume - currentVolume) >= reportThreshold) {
                listener.onVolumeChanged(currentVolume);
                lastReportedVolume = currentVolume;
                currentVolume = 0;
                startAt = now;
            }
        }

        return read;
    }

    float calculateRms(final byte[] b, final int offset, final int length) {
        final int shorts = length / 2;
        float rms = 0;

        for (int c = 0; c < length; c += 2) {
            // The two bytes are combined low byte first into a signed short; for example, 0x10
            // followed by 0x00 gives 16.
            final short value = (short) ((b[offset + c] & 0xFF) + ((b[offset + c + 1] & 0xFF) << 8));
            // Dividing each square by the sample count as it is added builds the mean square
            // directly.
            rms += value * value / (float) shorts;
        }

        return (float) Math.sqrt(rms);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}

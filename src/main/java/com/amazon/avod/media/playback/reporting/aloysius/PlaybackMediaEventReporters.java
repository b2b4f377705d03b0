package com.amazon.avod.media.playback.reporting.aloysius;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The media event reporters of one playback, handed together to the parts that report.
 */
public class PlaybackMediaEventReporters {
    private final AloysiusDiagnosticsReporter mDiagnosticsReporter;

    public PlaybackMediaEventReporters(@Nonnull AloysiusDiagnosticsReporter diagnosticsReporter) {
        mDiagnosticsReporter = Preconditions.checkNotNull(diagnosticsReporter, "diagnosticsReporter");
    }

    @Nonnull
    public AloysiusDiagnosticsReporter getDiagnosticsReporter() {
        return mDiagnosticsReporter;
    }
}

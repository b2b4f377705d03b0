package com.amazon.avod.playback.smoothstream.diagnostics;

import javax.annotation.Nonnull;

/**
 * Told when a {@link DiagnosticDataCollector} has new data.
 */
public interface DiagnosticUpdateListener {
    void diagnosticDataUpdated(@Nonnull DiagnosticDataCollector collector);
}

package com.amazon.avod.media.diagnostics;

import com.amazon.avod.media.playback.VideoRenderingSettings;

/**
 * Shows and hides the player's diagnostic overlays (graphs, info text, toasts, internal state).
 */
public interface DiagnosticsController {
    /**
     * How the bandwidth axis of the diagnostic graph is scaled.
     */
    enum BandwidthScale {
        LINEAR,
        LOGARITHMIC,
        EQUISPACED
    }

    boolean isCompactViewEnabled();

    void setRenderingSettings(VideoRenderingSettings renderingSettings);

    void showDiagnosticGraph(BandwidthScale bandwidthScale, boolean isCompactViewEnabled);

    void hideDiagnosticGraph();

    void showDiagnosticCdnGraph();

    void hideDiagnosticCdnGraph();

    void showQualityScoreGraph();

    void hideQualityScoreGraph();

    void showDiagnosticInfoString();

    void hideDiagnosticInfoString();

    void showDiagnosticToast();

    void hideDiagnosticToast();

    void showInternalState();

    void hideInternalState();

    boolean internalStateVisible();

    BandwidthScale getBandwidthScale();

    boolean diagnosticInfoStringVisible();

    boolean diagnosticCdnGraphVisible();

    boolean qualityScoreGraphVisible();

    boolean isEnabled();

    void dispose();
}

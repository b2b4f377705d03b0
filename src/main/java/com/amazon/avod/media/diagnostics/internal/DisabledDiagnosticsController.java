/*
 * Implements DiagnosticsController with no behaviour at all: every show, hide, setup and dispose
 * call returns without effect, and every query reports its feature as off. Because it keeps no
 * fields, a single object can stand in wherever diagnostics are switched off.
 */
package com.amazon.avod.media.diagnostics.internal;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoRenderingSettings;

import javax.annotation.concurrent.Immutable;

/**
 * A null implementation of {@link DiagnosticsController}.
 */
@Immutable
public class DisabledDiagnosticsController implements DiagnosticsController {

    /**
     * The class holds no state, so this one instance can be shared by all callers.
     */
    public static final DisabledDiagnosticsController INSTANCE = new DisabledDiagnosticsController();

    @Override
    public boolean isCompactViewEnabled() {
        return false;
    }

    @Override
    public void setRenderingSettings(VideoRenderingSettings renderingSettings) {
        // do nothing
    }

    @Override
    public void showDiagnosticGraph(final BandwidthScale bandwidthScale, final boolean isCompactViewEnabled) {
        // do nothing
    }

    @Override
    public void showDiagnosticCdnGraph() {
        // do nothing
    }

    @Override
    public void hideDiagnosticCdnGraph() {
        // do nothing
    }

    @Override
    public void showQualityScoreGraph() {
        // do nothing
    }

    @Override
    public void hideQualityScoreGraph() {
        // do nothing
    }

    @Override
    public void hideDiagnosticGraph() {
        // do nothing
    }

    @Override
    public void showDiagnosticInfoString() {
        // do nothing
    }

    @Override
    public void hideDiagnosticInfoString() {
        // do nothing
    }

    @Override
    public void showDiagnosticToast() {
        // do nothing
    }

    @Override
    public void hideDiagnosticToast() {
        // do nothing
    }

    @Override
    public void showInternalState() {
        // do nothing
    }

    @Override
    public void hideInternalState() {
        // do nothing
    }

    @Override
    public boolean internalStateVisible() {
        return false;
    }

    @Override
    public BandwidthScale getBandwidthScale() {
        // Unlike the boolean queries, this returns null, so callers must handle a missing scale.
        return null;
    }

    @Override
    public boolean diagnosticInfoStringVisible() {
        return false;
    }

    @Override
    public boolean diagnosticCdnGraphVisible() {
        return false;
    }

    @Override
    public boolean qualityScoreGraphVisible() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Returns false, where BaseDiagnosticsController returns true, so callers can tell this
        // controller from an active one.
        return false;
    }

    @Override
    public void dispose() {
        // do nothing
    }
}

/*
 * Tears down a playback session once and reports how it ended. Entry requires a ShutdownAction. On
 * entry it gathers the DRM scheme, a renderer scheme label and a manifest description, posts a
 * PlaybackStopEvent and passes the stop time to the event reporter. It then reports renderer debug
 * info, stops and disposes the session protocol, and disposes the renderer. DRM shutdown sits in a
 * finally block, so it runs even when renderer disposal throws. On exit it may report a
 * canary-passed metric.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.drm.DecryptionContext;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.support.AvailabilityStatus;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.PlaybackSessionProtocol;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.event.playback.PlaybackStopEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.ShutdownAction;
import com.amazon.avod.qos.internal.metrics.QoSMetric;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticsState;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * State is responsible for executing all the tasks needed to shutdown the
 * Playback and the internal resources created.
 */
public class ShutdownState extends PlaybackEngineState {

    /**
     * Passes the Android ticker from Tickers to the base state.
     */
    public ShutdownState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
                         @Nonnull final PlaybackStateContext playbackStateContext) {
        super(playbackStateDependencies, playbackStateContext, Tickers.androidTicker());
    }

    // -------------------------------------------------------------------------
    // Hooks and Overrides
    // -------------------------------------------------------------------------
    @Override
    public PlaybackState getState() {
        return PlaybackState.Shutdown;
    }

    @Override
    public void onEnter(@Nullable final Action triggeringAction) {
        // A null action also fails this check, because instanceof is false for null, so the cast
        // below never sees null.
        Preconditions.checkState(triggeringAction instanceof ShutdownAction,
                "Only a ShutdownAction should be used to enter the ShutdownState.");
        final ShutdownAction shutdownAction = (ShutdownAction) triggeringAction;

        DLog.logf("Entering shutdown state current time (ms): %d",
                getPlaybackTimeInNanoseconds() / PlaybackEngineState.NANOSECONDS_IN_A_MILLISECOND);

        // Falls back to DrmScheme.NONE when no decryption context exists, so the toString call in
        // the stop event always has a value.
        final DrmScheme drmScheme = (mPlaybackStateContext.getDecryptionContext() != null)
                ? mPlaybackStateContext.getDecryptionContext().getDrmScheme()
                : DrmScheme.NONE;

        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        // The content session can be null here. In that case the context and the manifest label
        // below stay null, and the stop event carries a null label.
        final ContentSessionContext contentSessionContext = (contentSession != null)
                ? mPlaybackStateContext.getContentSession().getContext()
                : null;
        // Joins four parts with hyphens, and the second part is the raw boolean. For example, a
        // static, non-pattern feature with live refresh disabled gives
        // "isStatic-false-isFeature-fixedManifest".
        final String uiManifestConfigurationInfo = (contentSessionContext != null)
                ? (contentSessionContext.getManifest().isDynamic() ? "isDynamic" : "isStatic") + "-" +
                        contentSessionContext.getManifest().isPatternTemplateManifest() + "-" +
                        (contentSessionContext.getSpecification().isLiveStream() ? "isLive" : "isFeature") + "-" +
                        (contentSessionContext.isManifestRefreshEnabledForLive() ? "refreshableManifest" : "fixedManifest")
                : null;

        // Reads the position once, so the stop event and the reporter call below record the same
        // time.
        final TimeSpan playerTime = new TimeSpan(getPlaybackTimeInNanoseconds());
        postEvent(new PlaybackStopEvent(
                playerTime,
                getRendererSchemeString(),
                drmScheme.toString(),
                null,
                null,
                uiManifestConfigurationInfo
        ));

        getPlaybackEventReporter().handlePlaybackStopEvent(playerTime);

        reportRendererDebugInfo();

        // Stop and dispose the protocol before shutting down the renderer.
        final PlaybackSessionProtocol playbackSessionProtocol = getPlaybackSessionProtocol();
        // The protocol may be null, and then these steps are skipped. When present, it is stopped
        // before it is disposed, and both happen before the renderer is disposed.
        if (playbackSessionProtocol != null) {
            playbackSessionProtocol.stop();
            playbackSessionProtocol.dispose();
        }

        // Shutdown the renderer, if it fails still shutdown the DRM resources.
        final MediaProfiler profiler = getProfiler();
        // If renderer disposal throws, its profiler stop is skipped, but the finally block still
        // shuts down the decryption context before the exception propagates out of onEnter.
        try {
            profiler.start("VideoRenderer.dispose");
            // The ShutdownAction decides whether the renderer keeps its reusable components.
            getRenderer().dispose(shutdownAction.shouldRetainReusableComponents());
            profiler.stop("VideoRenderer.dispose");
        } finally {
            final DecryptionContext decryptionContext =
                    mPlaybackStateContext.getDecryptionContext();
            if (decryptionContext != null) {
                profiler.start("DecryptionContext.shutdown");
                decryptionContext.shutdown();
                profiler.stop("DecryptionContext.shutdown");
            }
        }
    }

    @Override
    public void onExecute() {
        // Shutdown state does not need to run a playback loop.
    }


    @Nonnull
    private String getRendererSchemeString() {
        final RendererScheme rendererScheme = mPlaybackStateDependencies.getRendererScheme();
        final StringBuilder rendererSchemeLabelBuilder = new StringBuilder();
        // The label always starts with the scheme's shorthand. An underscore and the profile are
        // added only when a supported profile exists and was auto-resolved, giving
        // "<shorthand>_<profile>"; otherwise the label is the shorthand alone.
        rendererSchemeLabelBuilder.append(rendererScheme.getSchemeType().getShorthand());
        final AvailabilityStatus status = rendererScheme.getAvailabilityStatus();
        if (status.getSupportedProfile() != null && status.isAutoResolved()) {
            rendererSchemeLabelBuilder.append("_");
            rendererSchemeLabelBuilder.append(rendererScheme.getAvailabilityStatus().getSupportedProfile());
        }
        return rendererSchemeLabelBuilder.toString();
    }

    /** Reports renderer debugging information as a metric and a diagnostic event. */
    private void reportRendererDebugInfo() {
        //Fetch diagnostic information from the renderer and report it
        final String rendererDebugInfo = getRenderer().getRendererDebugInfo();
        // An empty debug string reports nothing at all.
        if (rendererDebugInfo.length() > 0) { //if the debug string is empty then skip reporting
            final String metricName = "RendererDebugInformation";
            final ContentSession contentSession = mPlaybackStateContext.getContentSession();
            // The QoS metric needs a content session, but the diagnostic event below is posted
            // whether or not one exists.
            if (contentSession != null) {
                contentSession.getContext().getPlaybackEventReporter().
                        reportMetric(QoSMetric.Information.toString(), metricName, TimeSpan.ZERO, rendererDebugInfo, null);
            }
            mPlaybackStateDependencies.getEventTransport().postEvent
                    (new AloysiusDiagnosticEvent(metricName, rendererDebugInfo, AloysiusDiagnosticsState.Discrete));
        }
    }

    @Override
    public void onExit() {
        final RendererSchemeController rendererSchemeController =
                mPlaybackStateDependencies.getRendererSchemeController();
        // Because && short-circuits, the controller is notified only when there is no fatal
        // exception and playback had started. Its boolean result then decides whether the metric
        // is reported.
        if (mPlaybackStateContext.getFatalException() == null &&
                mPlaybackStateContext.getPlaybackStarted() &&
                rendererSchemeController.notifyAutoEvalCanaryPlaybackSuccessEvent()) {
            final ContentSession contentSession = mPlaybackStateContext.getContentSession();
            // Without a content session, the controller is still notified, but no metric is sent.
            if (contentSession != null) {
                contentSession.getContext().getPlaybackEventReporter().reportMetric(
                        QoSMetric.Information.toString(), "PlayerAutoEvalCanaryPassed", TimeSpan.ZERO,
                        null, null);
            }
        }
    }
}

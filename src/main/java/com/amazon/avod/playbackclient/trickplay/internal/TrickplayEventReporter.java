package com.amazon.avod.playbackclient.trickplay.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.download.plugin.PluginLoadStatus;
import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDiagnosticsReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playbackclient.reporting.MetricEventReporter;
import com.amazon.avod.playbackclient.trickplay.download.TrickplayLoadingResponse;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.Throwables2;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Report Trickplay relative events.
 *
 */
public class TrickplayEventReporter {

    private final TrickplayEventDataBuilder mBuilder;
    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;

    /**
     * Values read from {@link TrickplayEventReporterConfig}.
     */
    private final boolean mReportToQos;
    private final boolean mReportToPmet;
    private final boolean mReportToAloysius;
    private final boolean mReportImageLatencyToPmet;
    private final boolean mReportImageFidelityToPmet;
    private final boolean mReportImageUpdateFailurePctToPmet;
    private final boolean mReportSyeNumImageQualityFlipToPmet;
    private final boolean mReportSyeAvgImageWidthToPmet;
    private final boolean mReportScrubbingDurationToPmet;
    private final boolean mReportPlaybackPositionChangeToPmet;
    private final boolean mReportTimeToFirstSeekToPmet;

    /**
     * Stays null until bindEventReporter is called. reportTrickplayUnavailable throws
     * IllegalStateException before then.
     */
    private MetricEventReporter mEventReporter;
    /**
     * Bound separately through bindAloysiusReporters. Only the diagnostics reporter is kept.
     */
    private AloysiusDiagnosticsReporter mAloysiusDiagnosticsReporter;

    /**
     * Config flags are read once here, so later config changes do not affect an existing reporter.
     */
    public TrickplayEventReporter(@Nonnull final TrickplayEventDataBuilder builder) {
        mBuilder = builder;
        mPlaybackPmetMetricReporter = PlaybackPmetMetricReporter.getInstance();
        final TrickplayEventReporterConfig config = TrickplayEventReporterConfig.getInstance();
        mReportToQos = config.shouldReportToQos();
        mReportToPmet = config.shouldReportToPmet();
        mReportToAloysius = config.shouldReportToAloysius();
        mReportImageLatencyToPmet = config.shouldReportImageLatencyToPmet();
        mReportImageFidelityToPmet = config.shouldReportImageFidelityToPmet();
        mReportImageUpdateFailurePctToPmet = config.shouldReportImageUpdateFailurePctToPmet();
        mReportSyeNumImageQualityFlipToPmet = config.shouldReportSyeNumImageQualityFlipToPmet();
        mReportSyeAvgImageWidthToPmet = config.shouldReportSyeAvgImageWidthToPmet();
        mReportScrubbingDurationToPmet = config.shouldReportScrubbingDurationToPmet();
        mReportPlaybackPositionChangeToPmet = config.shouldReportPlaybackPositionChangeToPmet();
        mReportTimeToFirstSeekToPmet = config.shouldReportTimeToFirstSeekToPmet();
    }

    /**
     * A new call replaces any reporter bound earlier. Passing null throws NullPointerException.
     */
    public void bindEventReporter(@Nonnull final MetricEventReporter reporter) {
        mEventReporter = Preconditions.checkNotNull(reporter, "pluginReporter");
    }

    public void bindAloysiusReporters(@Nonnull final PlaybackMediaEventReporters aloysiusReporters) {
        mAloysiusDiagnosticsReporter = Preconditions.checkNotNull(aloysiusReporters, "aloysiusReporters").getDiagnosticsReporter();
    }

    /**
     * Report that a trick play data/index has not been loaded.
     *
     * @param response      {@link Nonnull} {@link TrickplayLoadingResponse} that has a status which is not
     *                      {@link PluginLoadStatus.Status#LOADED}.
     * @param downloadTime  The time it took to load the Trickplay data, which must be non-null.
     * @throws NullPointerException     if any of the parameters are null.
     * @throws IllegalStateException    if the {@link com.amazon.avod.playbackclient.reporting.MetricEventReporter}
     *                                  has not been bound.
     */
    public void reportTrickplayUnavailable(final TrickplayLoadingResponse response, final TimeSpan downloadTime)
            throws NullPointerException, IllegalStateException {
        // Checks run before anything is reported, so a bad call never sends partial metrics.
        validateInputsAndState(response, downloadTime);

        final PluginLoadStatus status = response.getLoadingStatus();

        // LOADED responses are rejected with IllegalArgumentException, since this method reports
        // only loads that did not succeed.
        Preconditions.checkArgument(status.getStatus() != PluginLoadStatus.Status.LOADED);
        final Result result = determineResult(status);
        // Without LOADED, determineResult can return only FAILED or CANCELLED. This check keeps
        // that true if the mapping changes.
        Preconditions.checkState(result == Result.FAILED || result == Result.CANCELLED, "Unexpected result: %s", result);

        // Availability is reported for both failures and cancellations. Only failures also send a
        // plugin error below.
        reportLoadedMetric(response, downloadTime, result);

        if (result == Result.FAILED) {
            // Falls back to RUNTIME when the status carries no error type.
            final PluginErrorType error = MoreObjects.firstNonNull(status.getErrorType(), PluginErrorType.RUNTIME);
            reportFailure(response, error, "Trickplay manifest could not be loaded.");
        }
    }

    /**
     * Method to validate both the inputs, and that the post-conditions of the class are met.
     *
     * @param response      The {@link TrickplayLoadingResponse} describing the success/failure.
     * @param downloadTime  The time it took for the {@code response} to arrive.
     * @throws NullPointerException     thrown if any of the parameters are null.
     * @throws IllegalStateException    thrown if the {@link MetricEventReporter} is not bound.
     */
    private void validateInputsAndState(@Nonnull final TrickplayLoadingResponse response,
                                        @Nonnull final TimeSpan downloadTime) {
        Preconditions.checkNotNull(response, "response");
        Preconditions.checkNotNull(downloadTime, "downloadTime");
        Preconditions.checkState(mEventReporter != null, "Event reporter must be bound first to report this event.");
    }

    /**
     * ERRORED maps to FAILED, LOADED to SUCCEEDED, CANCELLED depends on the reason, and any other
     * status counts as FAILED.
     */
    @Nonnull
    private static Result determineResult(@Nonnull final PluginLoadStatus status) {
        if (status.getStatus() == PluginLoadStatus.Status.ERRORED) {
            return Result.FAILED;
        } else if (status.getStatus() == PluginLoadStatus.Status.LOADED) {
            return Result.SUCCEEDED;
        } else if (status.getStatus() == PluginLoadStatus.Status.CANCELLED) {
            return determineCancelledResult(status);
        } else {
            return Result.FAILED;
        }
    }

    @Nonnull
    private static Result determineCancelledResult(@Nonnull final PluginLoadStatus status) {
        Preconditions.checkArgument(status.getStatus() == PluginLoadStatus.Status.CANCELLED);
        final PluginLoadStatus.CancellationReason reason = status.getCancellationReason();
        // If the default branch returns rather than throws, an unrecognized reason is reported as
        // FAILED.
        Result result = Result.FAILED;

        // A null cancellation reason makes this switch throw NullPointerException.
        switch (reason) {
            case DISABLED_BY_USER:
            case DISABLED_FROM_SERVER:
            case NOT_APPLICABLE:
            case CONTENT_UNAVAILABLE:
                result = Result.CANCELLED;
                break;
            // A lost connection counts as a failure, not a deliberate cancellation, so it also
            // produces an error report.
            case NO_DATA_CONNECTION:
                result = Result.FAILED;
                break;
            default:
                Throwables2.propagateIfWeakMode("Trickplay",
                        String.format(Locale.US, "Unsupported cancellation reason found: %s.", reason));
        }

        return result;
    }

    private void reportFailure(@Nonnull final TrickplayLoadingResponse response,
                               @Nonnull final PluginErrorType error,
                               @Nonnull final String msg) {
        // The note is built again here, so each failed load builds it twice.
        final String note = mBuilder.createNote(response);
        DLog.warnf("Trickplay data failed to load: [%s (%s)]", msg, note);

        mEventReporter.reportPluginError("TrickPlay", error, msg, note);
    }

    /**
     * Report the Trickplay data load.
     *
     * @see #reportTrickplayUnavailable(TrickplayLoadingResponse, TimeSpan).
     */
    private void reportLoadedMetric(@Nonnull final TrickplayLoadingResponse response,
                                    @Nonnull final TimeSpan downloadTime,
                                    @Nonnull final Result result) {
        final String note = mBuilder.createNote(response);
        DLog.logf("Sending note: [%s (%s)]", result, note);

        // Availability is true only for LOADED responses, whatever Result was passed in.
        final boolean pluginLoaded = response.getLoadingStatus().getStatus() == PluginLoadStatus.Status.LOADED;
        mEventReporter.reportPluginAvailability("TrickPlay", pluginLoaded);

        // Download time is reported only for SUCCEEDED results.
        if (result == Result.SUCCEEDED) {
            mEventReporter.reportPluginDownloadSuccessful("TrickPlay",
                    downloadTime,
                    note);
        }
    }

    /**
     * Encapsulate what the result was of the overall load.
     *
     * <p>
     * Success vs failure is consistent with {@link PluginLoadStatus}, but does allow for differentiating
     * a cancellation from what otherwise might be conveyed as a failure.
     */
    public enum Result {
        /**
         * determineResult never returns UNKNOWN.
         */
        UNKNOWN,

        CANCELLED,

        FAILED,

        SUCCEEDED
    }
}

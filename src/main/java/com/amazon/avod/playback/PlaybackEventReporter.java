package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.qos.metrics.MetricsBuilder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Interface to represent all of the attributes and actions associated with reporting events originating from playback of content.
 */
public interface PlaybackEventReporter {
    /**
     * Get the primitive session ID that uniquely identifies this playback session.
     *
     * @return The primitive session ID that uniquely identifies this playback session.
     */
    @Nonnull
    String getPrimitiveSessionId();

    /**
     * Get the user watch session ID that uniquely identifies this playback session.
     *
     * @return The user watch session ID that uniquely identifies this playback session.
     */
    @Nonnull
    String getUserWatchSessionId();

    /**
     * Get a MetricsBuilder for a playback sessions. Should be used to build and report metrics from Playback Components,
     * with Session Information
     * @return {@link MetricsBuilder}
     */
    MetricsBuilder createMetricsBuilder();

    /**
     * Report that a feature is either available, or not available.
     *
     * @param name The name of the feature.
     * @param isAvailable Whether or not the feature is available.
     */
    void reportFeatureAvailability(final @Nonnull String name, final boolean isAvailable);

    /**
     * Report an error that occurred.
     *
     * @param code A code identifying the error.
     * @param message A message describing the error
     * @param details Additional detail describing the error
     * @param source Description of where the error is in the code
     * @param isCritical boolean showing if it is a critical error
     */
    void reportError(final @Nonnull String code, final @Nonnull String message, final @Nullable String details,
                       final @Nonnull String source, boolean isCritical);

    /**
     * Report metric event using {@link MetricsBuilder} class
     *
     * @param metricsBuilder the builder holding the metric to report
     */
    void reportMetric(final @Nonnull MetricsBuilder metricsBuilder);

    /**
     * Report metric event
     *
     * @param name Name of the event
     * @param configurationId Configuration ID associated with the event
     * @param duration The duration of the event (only for events that have a duration)
     * @param pageId Page ID
     * @param refMarker refMarker parameter associated with referral
     */
    void reportMetric(final @Nonnull String name, final @Nullable String configurationId,
                      final @Nullable TimeSpan duration, final @Nullable String pageId, final @Nullable String refMarker);

    /**
     * Report an error that occurred
     *
     * @param description Description of where the error is in the code (i.e. what was occurring when it happened)
     * @param errorCode Error code for the error.
     * @param errorMessage Optional message, in addition to the error code
     */
    void reportError(final @Nonnull String description, final @Nonnull String errorCode, final @Nullable String errorMessage);

    /**
     * Add a custom parameter to be reported.
     *
     * @param key The name of the custom parameter.
     * @param value The value of the custom parameter.
     * @param type The type of report for which the parameter should be added
     */
    void appendReportingTag(final @Nonnull String key, final @Nonnull String value, final @Nonnull String type);
}

/*
 * Records how loading a content fetcher plugin's data ended as one of three statuses, each with
 * exactly one detail set: a source for loaded, an error type for errored, a cancellation reason
 * for cancelled. The private constructor leaves the three static factories as the only way to
 * build one, and each rejects a null detail, so the other two details are always null.
 * Availability is derived from the status rather than stored.
 */
package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How loading a content fetcher plugin's data ended: loaded (and from where), errored (and why),
 * or cancelled (and why).
 */
public final class PluginLoadStatus {
    public enum Status {
        LOADED,
        ERRORED,
        CANCELLED
    }

    public enum Availability {
        AVAILABLE,
        UNAVAILABLE
    }

    /**
     * Where loaded data came from.
     */
    public enum Source {
        DOWNLOAD,
        LOCAL_STORAGE
    }

    public enum CancellationReason {
        DISABLED_BY_USER,
        DISABLED_FROM_SERVER,
        NOT_APPLICABLE,
        CONTENT_UNAVAILABLE,
        NO_DATA_CONNECTION
    }

    private final Status mStatus;
    private final Source mSource;
    private final PluginErrorType mErrorType;
    private final CancellationReason mCancellationReason;

    /**
     * Only the factories below call this; each passes the detail that matches its status and null
     * for the other two, which keeps the one-detail rule.
     */
    private PluginLoadStatus(Status status, Source source, PluginErrorType errorType,
            CancellationReason cancellationReason) {
        mStatus = status;
        mSource = source;
        mErrorType = errorType;
        mCancellationReason = cancellationReason;
    }

    @Nonnull
    public static PluginLoadStatus loaded(@Nonnull Source source) {
        return new PluginLoadStatus(Status.LOADED, Preconditions.checkNotNull(source, "source"), null, null);
    }

    @Nonnull
    public static PluginLoadStatus errored(@Nonnull PluginErrorType errorType) {
        return new PluginLoadStatus(Status.ERRORED, null, Preconditions.checkNotNull(errorType, "errorType"), null);
    }

    @Nonnull
    public static PluginLoadStatus cancelled(@Nonnull CancellationReason reason) {
        return new PluginLoadStatus(Status.CANCELLED, null, null, Preconditions.checkNotNull(reason, "reason"));
    }

    @Nonnull
    public Status getStatus() {
        return mStatus;
    }

    @Nonnull
    public Availability getAvailability() {
        // Only LOADED counts as available: errored(NETWORK) and cancelled(NO_DATA_CONNECTION) both
        // give UNAVAILABLE, so telling a failure from a cancellation takes getStatus.
        return mStatus == Status.LOADED ? Availability.AVAILABLE : Availability.UNAVAILABLE;
    }

    /**
     * @return where the data came from; null unless loaded.
     */
    @Nullable
    public Source getSource() {
        return mSource;
    }

    /**
     * @return why loading failed; null unless errored.
     */
    @Nullable
    public PluginErrorType getErrorType() {
        return mErrorType;
    }

    /**
     * @return why loading was cancelled; null unless cancelled.
     */
    @Nullable
    public CancellationReason getCancellationReason() {
        return mCancellationReason;
    }
}

/*
 * Records one failed ad media download as an immutable value: the URL, the exception that ended
 * it, optional download statistics and the consumption it belongs to.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.downloadservice.DownloadStatistics;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted to QOS when ad media failed to download.
 */
public class AdAcquisitionErroredEvent {
    private final String mUrl;
    private final Exception mException;
    private final DownloadStatistics mStatistics;
    private final String mConsumptionId;

    /**
     * All four values are stored as given, with no checks; only statistics and consumptionId are
     * marked nullable, so readers of getUrl and getException depend on callers passing non-null
     * values.
     */
    public AdAcquisitionErroredEvent(@Nonnull final String url, @Nonnull final Exception exception,
            @Nullable final DownloadStatistics statistics, @Nullable final String consumptionId) {
        mUrl = url;
        mException = exception;
        mStatistics = statistics;
        mConsumptionId = consumptionId;
    }

    @Nonnull
    public String getUrl() {
        return mUrl;
    }

    @Nonnull
    public Exception getException() {
        return mException;
    }

    @Nullable
    public DownloadStatistics getStatistics() {
        return mStatistics;
    }

    @Nullable
    public String getConsumptionId() {
        return mConsumptionId;
    }
}

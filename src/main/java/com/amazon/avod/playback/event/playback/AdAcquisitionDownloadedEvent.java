/*
 * Carries one ad media download's result as an immutable value: the URL, optional download
 * statistics and the consumption it belongs to, all fixed at construction and read back through
 * getters.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.downloadservice.DownloadStatistics;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted to QOS when ad media was downloaded.
 */
public class AdAcquisitionDownloadedEvent {
    private final String mUrl;
    private final DownloadStatistics mStatistics;
    private final String mConsumptionId;

    /**
     * Arguments are stored as passed, with no null checks; statistics and consumptionId may be
     * null.
     */
    public AdAcquisitionDownloadedEvent(@Nonnull final String url, @Nullable final DownloadStatistics statistics,
            @Nullable final String consumptionId) {
        mUrl = url;
        mStatistics = statistics;
        mConsumptionId = consumptionId;
    }

    @Nonnull
    public String getUrl() {
        return mUrl;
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

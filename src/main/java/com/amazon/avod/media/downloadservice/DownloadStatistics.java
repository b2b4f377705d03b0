package com.amazon.avod.media.downloadservice;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What one download cost: the connections made and how long they were open, the time until the
 * response headers arrived, the bytes processed and the headers and URL of the last response.
 */
public final class DownloadStatistics {
    private final int mConnectionCount;
    private final long mTotalConnectionTimeNanos;
    private final long mTimeToHeadersNanos;
    private final long mBytesProcessed;
    private final Map<String, List<String>> mHeaders;
    private final String mUrl;

    private DownloadStatistics(final DownloadStatisticsBuilder builder) {
        mConnectionCount = builder.mConnectionCount;
        mTotalConnectionTimeNanos = builder.mTotalConnectionTimeNanos;
        mTimeToHeadersNanos = builder.mTimeToHeadersNanos;
        mBytesProcessed = builder.mBytesProcessed;
        mHeaders = builder.mHeaders;
        mUrl = builder.mUrl;
    }

    public int getConnectionCount() {
        return mConnectionCount;
    }

    public long getTotalConnectionTimeNanos() {
        return mTotalConnectionTimeNanos;
    }

    /** Nanoseconds until the last response's headers arrived; 0 when none did. */
    public long getTimeToHeadersNanos() {
        return mTimeToHeadersNanos;
    }

    public long getBytesProcessed() {
        return mBytesProcessed;
    }

    @Nonnull
    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    /**
     * Collects the statistics over every attempt of a download; each build() takes a snapshot.
     */
    public static final class DownloadStatisticsBuilder {
        private int mConnectionCount;
        private long mTotalConnectionTimeNanos;
        private long mTimeToHeadersNanos;
        private long mBytesProcessed;
        private Map<String, List<String>> mHeaders = ImmutableMap.of();
        private String mUrl;

        public DownloadStatisticsBuilder onHeadersReceived(final long timeToHeadersNanos,
                                                           @Nonnull final Map<String, List<String>> headers,
                                                           @Nullable final String url) {
            mTimeToHeadersNanos = timeToHeadersNanos;
            mHeaders = ImmutableMap.copyOf(headers);
            mUrl = url;
            return this;
        }

        public DownloadStatisticsBuilder onBytesProcessed(final long byteCount) {
            mBytesProcessed += byteCount;
            return this;
        }

        public DownloadStatisticsBuilder onConnectionClosed(final long connectionTimeNanos) {
            mConnectionCount++;
            mTotalConnectionTimeNanos += connectionTimeNanos;
            return this;
        }

        @Nonnull
        public DownloadStatistics build() {
            return new DownloadStatistics(this);
        }
    }
}

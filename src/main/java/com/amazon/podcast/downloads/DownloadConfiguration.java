package com.amazon.podcast.downloads;

import com.amazon.music.downloads.worker.Configuration;
import com.amazon.podcast.Podcast;

/**
 * Download worker configuration for podcast episodes: one download at a time, the app version for
 * the User-Agent, and the worker's default retry policy (no provider of its own).
 */
public final class DownloadConfiguration implements Configuration {

    private static final int PARALLEL_DOWNLOADS = 1;
    private static final int CONNECTION_TIMEOUT_MILLIS = 30000;

    @Override
    public int getParallelDownloadsCount() {
        return PARALLEL_DOWNLOADS;
    }

    @Override
    public NetworkRetryPolicyProvider getNetworkRetryPolicyProvider() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return Podcast.getBuildInfoProvider().getAppVersion();
    }

    @Override
    public int getConnectionTimeout() {
        return CONNECTION_TIMEOUT_MILLIS;
    }
}

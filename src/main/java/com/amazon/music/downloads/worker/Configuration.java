package com.amazon.music.downloads.worker;

/**
 * The settings of a {@link Downloader}: how many downloads run at once, the connection timeout,
 * the app version sent in the user agent, and how failed connections are retried.
 */
public interface Configuration {

    /**
     * Makes a fresh retry policy for each download, since a policy counts its own retries.
     */
    interface NetworkRetryPolicyProvider {
        NetworkRetryPolicy createNewInstance();
    }

    /**
     * @return how many downloads may run at the same time, at least 1
     */
    int getParallelDownloadsCount();

    /**
     * @return the connect timeout in milliseconds
     */
    int getConnectionTimeout();

    String getAppVersion();

    /**
     * @return the provider of retry policies, or null for the default linear backoff
     */
    NetworkRetryPolicyProvider getNetworkRetryPolicyProvider();
}

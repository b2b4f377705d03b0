package com.amazon.music.downloads.worker;

/**
 * Decides whether a download whose connection failed is tried again, and waits before it is.
 */
public interface NetworkRetryPolicy {

    /**
     * Called on the download thread after a connection failure. Waits as long as the policy says
     * before the next attempt.
     *
     * @param bytesDownloaded how many bytes of the file are downloaded so far
     * @return true to try again, false when the retries are used up
     */
    boolean sleepBeforeRetry(long bytesDownloaded);
}

package com.amazon.music.downloads;

/**
 * Works through the queued download requests one at a time on its own thread.
 */
interface QueueWorker {

    void start();

    /**
     * Whether a request is being downloaded right now.
     */
    boolean isDownloading();

    /**
     * Whether the worker runs with nothing queued and nothing downloading.
     */
    boolean isIdle();

    void add(RequestItem item);

    void pause(RequestItem request);

    void cancel(RequestItem request);

    /**
     * Stops the worker for good.
     */
    void exit();

    boolean hasTerminated();
}

package com.amazon.music.metrics.service;

import com.amazon.music.metrics.service.worker.EventWorker;

/**
 * Decides where and when event workers run.
 */
public interface MetricsWorkerConductor {

    /**
     * Runs the worker, usually on a background thread.
     */
    void execute(EventWorker eventWorker);

    /**
     * Called once no posted worker is left running.
     */
    void onAllWorkersComplete();
}

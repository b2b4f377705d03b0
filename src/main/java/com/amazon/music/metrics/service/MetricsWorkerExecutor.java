package com.amazon.music.metrics.service;

import com.amazon.music.metrics.service.worker.EventWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Metrics Worker Executor is a implementation of a Worker Conductor.  The intent of the 
 * Worker Conductor is to manage how workers post their work to worker threads. The example
 * here is to use an ExecutorService.
 */
public class MetricsWorkerExecutor implements MetricsWorkerConductor {

	private ExecutorService mExecutor;
	
	public synchronized void execute(EventWorker eventWorker) {
		getExecutor().execute(eventWorker);
	}

	/**
	 * Shuts down and drops the pool. Synchronized with getExecutor so both see the same pool
	 * reference.
	 */
	public synchronized void onAllWorkersComplete() {
		if (mExecutor != null) {
			mExecutor.shutdown();
			mExecutor = null;
		}
	}

	/**
	 * Creates a new cached pool whenever none exists, so work posted after a shutdown gets a fresh
	 * pool.
	 */
	private synchronized ExecutorService getExecutor() {
		if (mExecutor == null) mExecutor = Executors.newCachedThreadPool();
		return mExecutor;
	}
}

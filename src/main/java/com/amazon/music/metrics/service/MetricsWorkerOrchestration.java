package com.amazon.music.metrics.service;

import com.amazon.music.metrics.event.Event;
import com.amazon.music.metrics.event.EventHandler;
import com.amazon.music.metrics.service.worker.EventHandlerWorker;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.LoggerFactory;

/**
 * This is an implementation of the EventHandlerWorkerListener interface. 
 * The intent of this class to orchestrate the workers, and pass them off to the 
 * conductor.  After all workers are executed, it will notify the conductor once
 * all workers have output their data.
 */
public class MetricsWorkerOrchestration implements EventHandlerWorker.EventHandlerWorkerListener {
	private static final String TAG = MetricsWorkerOrchestration.class.getSimpleName();
	private MetricsWorkerConductor mConductor;
	private AtomicInteger mActiveWorkerCount = new AtomicInteger(0);
	
	public MetricsWorkerOrchestration(MetricsWorkerConductor conductor) {
		mConductor = conductor;
	}
	
	/**
	 * This is the main entry point of the work needed to be executed. It will hand the
	 * event and the handler to the appropriate worker.
	 * 
	 * @param event - event to be processed.
	 * @param handler - the handler for the event.
	 */
	public void handleEvent(Event event, EventHandler handler) {
		createAndPostHandlerWorker(event, handler);
	}

	private void createAndPostHandlerWorker(Event event, EventHandler handler) {
		EventHandlerWorker worker = new EventHandlerWorker(event, handler, this);
		// The count is raised before posting. A worker that finishes at once then cannot bring the
		// count to zero before its own increment.
		mActiveWorkerCount.incrementAndGet();
		mConductor.execute(worker);
	}
	
	/**
	 * Called when a worker has finished handling its event.
	 */
	public void onEventHandlingComplete(EventHandler eventHandler) {
		decrementCountAndCheck();
	}

	/**
	 * Called when a worker failed to handle its event; the exception is logged.
	 */
	public void onEventHandlingFailed(EventHandler eventHandler, Exception e) {
		// A failure also lowers the count, so a throwing handler cannot keep the pool alive.
		decrementCountAndCheck();
		LoggerFactory.getLogger(TAG).error("Event Handling failed", e);
	}
	
	/**
	 * The conductor is notified only on the step that reaches 0. Later handleEvent calls start the
	 * count again from 0.
	 */
	private void decrementCountAndCheck() {
		if (mActiveWorkerCount.decrementAndGet() == 0) {
			mConductor.onAllWorkersComplete();
		}
	}
}

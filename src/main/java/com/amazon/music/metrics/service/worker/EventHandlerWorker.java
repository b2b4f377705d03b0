package com.amazon.music.metrics.service.worker;

import com.amazon.music.metrics.event.Event;
import com.amazon.music.metrics.event.EventHandler;

/**
 * EventHandlerWorker is a implemenation of the EventWorker that *should* be used when 
 * sending Event Intances to EventHandlers.
 */
public class EventHandlerWorker extends EventWorker {

	/**
	 * tag for logging
	 */
	private static final String TAG = EventHandlerWorker.class.getSimpleName();
	
	/**
	 * Set once in the constructor and used by a single run on a pool thread.
	 */
	private EventHandler mHandler;
	private Event mEvent;
	private EventHandlerWorkerListener mListener;
	
	public EventHandlerWorker(Event event, EventHandler handler, EventHandlerWorkerListener listener) {
		mEvent = event;
		mHandler = handler;
		mListener = listener;
	}

	@Override
	public void run() {
		// A normal return gets onEventHandlingComplete and an Exception gets
		// onEventHandlingFailed. Errors are not caught here.
		try {
			mHandler.handleEvent(mEvent);
			mListener.onEventHandlingComplete(mHandler);
		} catch (Exception e) {
			mListener.onEventHandlingFailed(mHandler, e);
		}
	}

	/**
	 * Listener interface for listening for non-event related actions on EventHandlerWorker objects.
	 */
	public static interface EventHandlerWorkerListener {
		/**
		 * Called when the handler has finished handling the event.
		 *
		 * @param handler - The handler this can be mapped to
		 */
		void onEventHandlingComplete(EventHandler handler);

		/**
		 * Called when the handler threw while handling the event.
		 *
		 * @param eventHandler - The handler this can be mapped to
		 * @param e - The exception that was thrown.
		 */
		void onEventHandlingFailed(EventHandler eventHandler, Exception e);
	}
}

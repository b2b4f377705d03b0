/*
 * Uploads each RealTimeMTSEvent on its own as soon as it is handled, instead of saving it to the
 * metrics file. handleEvent may enrich the wrapped MTSEvent, gets a new uploader from the factory
 * and sends a one-element list. A callback then decides what happens next: on a recoverable error
 * the event goes to a fallback MTSEventHandler on a shared background thread, and on an
 * unrecoverable error it is only logged.
 */
package com.amazon.music.metrics.mts;

import com.amazon.music.metrics.event.EventHandler;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealTimeMTSEventHandler extends EventHandler<RealTimeMTSEvent, Exception> {

    private static final Logger LOG = LoggerFactory.getLogger(RealTimeMTSEventHandler.class.getSimpleName());

    /**
     * One worker thread with an unbounded queue, shared by every instance, so fallback work runs
     * one event at a time in submission order, away from the uploader's callback thread. Because
     * the queue has no limit, DiscardPolicy drops tasks only after the executor has been shut
     * down.
     */
    private static final ExecutorService errorHandleService = new ThreadPoolExecutor(1, 1,
                                                                                     0L, TimeUnit.MILLISECONDS,
                                                                                     new LinkedBlockingQueue<Runnable>(),
                                                                                     new ThreadPoolExecutor.DiscardPolicy());

    private final MTSEventUploaderFactory mUploaderfactory;
    private final MTSEventHandler mFallbackEventHandler;

    /**
     * May be null; events are then uploaded without the provider's added data.
     */
    final MTSEventDataProvider dataProvider;

    public RealTimeMTSEventHandler(final MTSEventUploaderFactory mUploaderfactory,
                                   final MTSEventHandler mFallbackEventHandler,
                                   final MTSEventDataProvider dataProvider) {
        super(RealTimeMTSEvent.class);
        this.mUploaderfactory = mUploaderfactory;
        this.mFallbackEventHandler = mFallbackEventHandler;
        this.dataProvider = dataProvider;
    }

    @Override
    public void handleEvent(final RealTimeMTSEvent event) throws Exception {
        MTSEvent mtsEvent = event.getMtsEvent();
        if (dataProvider != null) {
            mtsEvent.addData(dataProvider);
        }

        RealTimeEventHandlerCallback callback = new RealTimeEventHandlerCallback(mtsEvent, mFallbackEventHandler);

        // A new uploader is created for every event, and each event is sent in a list of one.
        this.mUploaderfactory.createUploader().uploadEvents(Collections.singletonList(event.getMtsEvent()), callback);
    }

    /**
     * Keeps the event so it can be handed to the fallback handler if the upload fails.
     */
    static class RealTimeEventHandlerCallback implements MTSEventUploaderCallback {

        private final MTSEvent mMtsEvent;
        private final MTSEventHandler mFallbackEventHandler;

        RealTimeEventHandlerCallback(final MTSEvent mtsEvent, final MTSEventHandler fallbackEventHandler) {
            mMtsEvent = mtsEvent;
            mFallbackEventHandler = fallbackEventHandler;
        }

        @Override
        public void onSuccess() {
            LOG.info("Successfully uploaded MTSEvent in real time");
        }

        @Override
        public void onError(final Exception e) {
            LOG.error("Received error trying to upload an MTSEvent in real time, delegating to fallback handler", e);

            // The fallback runs on the shared executor rather than on the thread that reported the
            // error. Any exception it throws is logged, and the event is dropped.
            errorHandleService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mFallbackEventHandler.handleEvent(mMtsEvent);
                    } catch (Exception e) {
                        LOG.error("Fallback MTSEventHandler unable to handle event, dropping event", e);
                    }
                }
            });
        }

        @Override
        public void onUnrecoverableError(final Exception e) {
            // This is a bad one.
            LOG.error("Received unrecoverable error trying to upload MTSEvent in real time", e);
        }
    };
}

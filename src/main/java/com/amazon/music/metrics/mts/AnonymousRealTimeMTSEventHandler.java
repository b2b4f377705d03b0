/*
 * Uploads one anonymous real-time event immediately, and hands its enclosed MTSEvent to a fallback
 * MTSEventHandler when the uploader reports a recoverable error. handleEvent stamps the event with
 * provider data, then passes a callback holding the event and the fallback to a freshly created
 * uploader. The fallback runs on one shared static worker thread, so the callback returns at once
 * even though MTSEventHandler.handleEvent can block for its upload delay. Unrecoverable errors are
 * only logged, and the event goes no further.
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

/**
 * Event Handler to upload AnonymousRealTimeMTSEvents. It uses the provided upload factory
 * to upload the enclosed MTSEvent. If the upload fails, the event is handed to the fallback
 * {@link MTSEventHandler}.
 */
public class AnonymousRealTimeMTSEventHandler
    extends EventHandler<AnonymousRealTimeMTSEvent, Exception> {

  private static final Logger LOG =
      LoggerFactory.getLogger(AnonymousRealTimeMTSEventHandler.class.getSimpleName());

  private final MTSEventUploaderFactory mUploaderfactory;
  private final MTSEventHandler mFallbackEventHandler;
  /**
   * May be null; the event is then uploaded without the provider's attributes.
   */
  final MTSEventDataProvider mDataProvider;
  /**
   * One thread with an unbounded queue, shared by every instance: fallback hand-offs run one at a
   * time in arrival order. DiscardPolicy applies only when the executor rejects a task.
   */
  private static final ExecutorService errorHandleService =
      new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

  public AnonymousRealTimeMTSEventHandler(MTSEventUploaderFactory uploadEventFactory,
      MTSEventHandler fallbackEventHandler, MTSEventDataProvider dataProvider) {
    super(AnonymousRealTimeMTSEvent.class);
    mUploaderfactory = uploadEventFactory;
    mFallbackEventHandler = fallbackEventHandler;
    mDataProvider = dataProvider;
  }

  @Override
  public void handleEvent(final AnonymousRealTimeMTSEvent event) throws Exception {

    final MTSEvent mtsEvent = event.getMtsEvent();

    if (mDataProvider != null) {
      // Changes the enclosed event in place, so the fallback handler receives the same enriched
      // attributes.
      mtsEvent.addData(mDataProvider);
    }

    final AnonymousEventHandlerCallback anonymousEventHandlerCallback = new AnonymousEventHandlerCallback(
        mtsEvent, mFallbackEventHandler);
    // A new uploader per event; the outcome arrives only through the callback, not as a return
    // value or exception.
    mUploaderfactory.createUploader()
        .uploadEvents(Collections.singletonList(event.getMtsEvent()), anonymousEventHandlerCallback);
  }

  /**
   * Callbacks for when the upload succeeds or fails.
   */
  static class AnonymousEventHandlerCallback implements MTSEventUploaderCallback {
    private final MTSEvent mMtsEvent;
    private final MTSEventHandler mFallbackEventHandler;

    AnonymousEventHandlerCallback(MTSEvent mtsEvent, MTSEventHandler fallbackEventHandler) {
      mMtsEvent = mtsEvent;
      mFallbackEventHandler = fallbackEventHandler;
    }

    @Override
    public void onSuccess() {
      LOG.info("Successfully uploaded anonymous MTSEvent in real time");
    }

    @Override
    public void onError(Exception e) {
      LOG.error("Received error trying to upload an anonymous "
          + "MTSEvent in real time, delegating to fallback handler", e);
      errorHandleService.execute(new Runnable() {
        @Override
        public void run() {
          try {
            // Exceptions from the fallback are logged here, since nothing else would see them on
            // this worker thread.
            mFallbackEventHandler.handleEvent(mMtsEvent);
          } catch (Exception e1) {
            LOG.error("Fallback MTSEventHandler unable to handle anonymous real time event,"
                + " dropping event", e1);
          }
        }
      });
    }

    @Override
    public void onUnrecoverableError(Exception e) {
      LOG.error("Received unrecoverable error trying to upload anonymous MTSEvent in real time", e);
    }
  }
}

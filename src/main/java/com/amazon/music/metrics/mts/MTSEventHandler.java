/*
 * Stores MTSEvents in files and uploads them in batches, choosing between a priority file and a
 * regular file by event name. The first event after an idle period runs the upload loop on the
 * calling thread: it waits the upload delay, reports the priority file when configured and then
 * the regular file, and repeats while events queued during the report still need sending. All
 * shared flags are guarded by mLock; events arriving mid-report are held in memory and written
 * afterwards, so no event is written to a file while it is being reported. Size-limit failures
 * trigger an immediate upload and are counted into a metric sent after each pass.
 */
package com.amazon.music.metrics.mts;

import com.amazon.music.file.FileAccessor;
import com.amazon.music.file.FileAccessorConfig;
import com.amazon.music.file.MaxFileSizeException;
import com.amazon.music.metrics.event.EventHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Event Handler to handle MTSEvents. MTSEvents are stored in a file until they can be uploaded
 * using the provided MTSEventUploaderFactory.
 */
public class MTSEventHandler extends EventHandler<MTSEvent, Exception> {

  /**
   * One minute; a value callers can pass as the uploadDelayMs constructor argument.
   */
  public static final long DEFAULT_UPLOAD_DELAY_MS = TimeUnit.SECONDS.toMillis(60);

  private static final Logger LOG = LoggerFactory.getLogger(MTSEventHandler.class.getSimpleName());
  private MTSEventDataProvider mDataProvider;
  private MTSFileConfig mFileConfig;
  private MTSEventUploaderFactory mUploaderFactory;
  private MTSEventHandlerErrorReporter mErrorReporter;
  /**
   * Events that arrived while a report was running; written to file after it ends, under mLock.
   */
  private List<MTSEvent> mEventsToRecord = new ArrayList<>();
  private MTSCounterMetadataProvider counterProvider;
  private MTSFileConfig mPriorityFileConfig;
  private HashSet<String> mPriorityMetrics = new HashSet<>();
  private MTSMinervaMetricsProvider mMTSMinervaMetricsProvider;
  /**
   * Set by size-limit failures and by sign-out; makes the next loop pass skip its delay, and is
   * cleared as that pass begins.
   */
  private boolean mUploadImmediately = false;
  private final Object mLock = new Object();
  /**
   * True while the reporters run; handleEvent then queues events instead of recording them.
   */
  private boolean mCurrentlyUploading;
  /**
   * True from the time a thread takes on the upload loop until a pass ends with nothing new
   * recorded; later events just record and return.
   */
  private boolean mPendingUpload;
  private final long mUploadDelayMs;
  /**
   * Only the constructors taking a priority config set this; otherwise no priority report runs and
   * mPriorityFileConfig is the same as mFileConfig.
   */
  private boolean mPriorityFileSet = true;
  /**
   * Counts size-limit failures between passes; recordMaxFileSize marks that a count is waiting to
   * be sent.
   */
  private SimpleSumAggregatedLong maxFileSizeCount = new SimpleSumAggregatedLong();
  private boolean recordMaxFileSize = false;

  /* Constructors */

  public MTSEventHandler(MTSEventDataProvider dataProvider, MTSFileConfig fileConfig,
                         MTSEventUploaderFactory aUploaderFactory,
                         MTSEventHandlerErrorReporter errorReporter, long uploadDelayMs) {
    super(MTSEvent.class);
    mUploadDelayMs = uploadDelayMs;
    mFileConfig = fileConfig;
    mUploaderFactory = aUploaderFactory;
    mDataProvider = dataProvider;
    mErrorReporter = errorReporter;
    mPriorityFileConfig = mFileConfig;
    // With base construction no priority names are registered, so every event goes to mFileConfig.
    mPriorityFileSet = false;
  }

  public MTSEventHandler(MTSEventDataProvider dataProvider, MTSFileConfig fileConfig,
                         MTSEventUploaderFactory aUploaderFactory,
                         MTSEventHandlerErrorReporter errorReporter, long uploadDelayMs,
                         MTSCounterMetadataProvider counterProvider,
                         MTSFileConfig priorityFileConfig) {
    this(dataProvider, fileConfig, aUploaderFactory, errorReporter, uploadDelayMs);
    this.counterProvider = counterProvider;
    this.mPriorityFileConfig = priorityFileConfig;
    this.mPriorityFileSet = true;
    // Events whose names are in this set go to the priority file, which is reported before the
    // regular file in each pass.
    initializePriorityMetricsHashSet();
  }

  private void initializePriorityMetricsHashSet() {
    mPriorityMetrics.add("lyricsViewed");
    mPriorityMetrics.add("primeTrackPlayedLocally");
    mPriorityMetrics.add("streamingTerminated");
    mPriorityMetrics.add("trackDownloaded");
    mPriorityMetrics.add("trackImported");
    mPriorityMetrics.add("trackPlayedLocally");
    mPriorityMetrics.add("trackStreamed");
  }

  /**
   * Constructor without uploader; do not use for general handling.
   */
  public MTSEventHandler(MTSEventDataProvider dataProvider, MTSFileConfig config) {
    // No uploader factory and a delay of 0, which makes the loop wait until notified before each
    // pass.
    this(dataProvider, config, null, new NoOpErrorReporter(), 0);
  }

  public MTSEventHandler(MTSEventDataProvider dataProvider, MTSFileConfig fileConfig,
                         MTSEventUploaderFactory aUploaderFactory,
                         MTSEventHandlerErrorReporter errorReporter, long uploadDelayMs,
                         MTSCounterMetadataProvider counterProvider, MTSFileConfig priorityfileConfig,
                         MTSMinervaMetricsProvider mMTSMinervaMetricsProvider) {
    this(dataProvider, fileConfig, aUploaderFactory, errorReporter, uploadDelayMs, counterProvider, priorityfileConfig);
    this.mMTSMinervaMetricsProvider = mMTSMinervaMetricsProvider;
  }

  /* Public methods */

  public void deleteSavedMetrics() throws IOException {
    // Deletes only the regular file; the priority file is left as it is.
    FileAccessor deleter = createFileDeleter(mFileConfig);
    deleter.deleteFile();
  }

  private FileAccessor createFileDeleter(FileAccessorConfig fileConfig) {
    return new FileAccessor(fileConfig);
  }

  @Override
  public void handleEvent(MTSEvent theEvent)
      throws IOException, JSONException, MaxFileSizeException {
    LOG.trace("handleEvent: {}", theEvent.getEventName());
    synchronized (mLock) {
      if (mCurrentlyUploading) {
        mEventsToRecord.add(theEvent);
      } else {
        // Recording failures are swallowed inside recordEvent, so none of them propagate from
        // here.
        recordEvent(theEvent);
      }

      // A loop is already pending and will report this event, so return without blocking.
      if (mPendingUpload) {
        return;
      }
      mPendingUpload = true;
    }

    // Runs outside mLock on the caller's thread, which blocks here for at least one delay and one
    // report.
    handleUpload();
  }

  private boolean recordEvent(MTSEvent theEvent) {
    try {
      // Returns true only when the write succeeded; the loop uses this to decide whether another
      // pass is needed.
      getRecorder(getConfigFile(theEvent)).recordEvent(theEvent);
      return true;

    } catch (Exception e) {
      // Since we can't record the exception that prevented our event from being recorded, we'll
      // just swallow it after logging it.
      LOG.warn("Exception while handling event recording, proceeding to upload phase", e);

      // A full file: ask the loop to upload now and wake a loop sleeping in sleepForDelay. Every
      // caller holds mLock, which notifyAll requires.
      if (e instanceof MaxFileSizeException) {
        mUploadImmediately = true;
        mLock.notifyAll();
        recordMaxFileSize = true;
        try {
          maxFileSizeCount.addValue(1);
        } catch (ArithmeticException e1) {
          LOG.error("Error when trying to add value, value not added", e1);
          // On overflow the count is sent at once as Long.MAX_VALUE and reset; e.g. a sum of
          // Long.MAX_VALUE plus 1 throws here.
          recordMaxFileSizeException(Long.MAX_VALUE);
        }
      }

    }
    return false;
  }


  @Override
  public void handleSignout() {
    // Requests an upload without the delay; it runs on the caller's thread once a loop already
    // running on another thread has finished its pass, so only one loop reports at a time.
    synchronized (mLock) {
      // Loops because a woken loop may run another pass when queued events were recorded; sign-out
      // proceeds only once mPendingUpload is cleared.
      while (mPendingUpload) {
        mUploadImmediately = true;
        mLock.notifyAll();
        try {
          mLock.wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
      mUploadImmediately = true;
      mPendingUpload = true;
    }
    handleUpload();
  }

  private void handleUpload() {
    while (true) {

      // Skipped when a size-limit failure or sign-out asked for an immediate upload.
      if (!mUploadImmediately) {
        sleepForDelay();
      }
      mUploadImmediately = false;

      synchronized (mLock) {
        // From here until the pass ends, handleEvent queues events instead of writing files.
        mCurrentlyUploading = true;
      }
      if (mPriorityFileSet) {
        try {
          // Priority events are reported first; a failure here still lets the regular report run.
          getReporter(mPriorityFileConfig).reportEvents();
        } catch (Exception e) {
          // Not much we can do to record the exception, just log it
          LOG.warn("Error uploading Priority events", e);
        }
      }
      try {
        getReporter(mFileConfig).reportEvents();
      } catch (Exception e) {
        // Not much we can do to record the exception, just log it
        LOG.warn("Error uploading events", e);
      }
      synchronized (mLock) {
        mCurrentlyUploading = false;
        mPendingUpload = false;

        // Writes the queued events now that no report runs; if any write succeeds another pass
        // follows, e.g. two queued events with one written set mPendingUpload back to true.
        for (MTSEvent event : mEventsToRecord) {
          if (recordEvent(event)) {
            mPendingUpload = true;
          }
        }
        mEventsToRecord.clear();
        // Sends the counted size-limit failures, if any, once per pass, then resets the count.
        recordMaxFileSizeException(maxFileSizeCount.getAggregatedValue());
        // Wakes a sign-out waiting for this loop.
        mLock.notifyAll();
        // Ends this thread's ownership of the loop; the next handleEvent starts a new one.
        if (!mPendingUpload) {
          return;
        }
      }
    }
  }

  private void sleepForDelay() {
    try {
      synchronized (mLock) {
        // wait releases mLock while waiting. An interrupt only ends the wait early, and a delay of
        // 0 waits until notified. An immediate upload requested meanwhile skips the wait.
        if (!mUploadImmediately) {
          mLock.wait(mUploadDelayMs);
        }
      }
    } catch (InterruptedException e) {
      // ignore
    }
  }

  /* Protected methods */

  MTSEventRecorder getRecorder(MTSFileConfig config) {
    return new MTSEventRecorder(config, getTransformer());
  }

  MTSEventReporter getReporter(MTSFileConfig config) {
    return new MTSEventReporter(config, mUploaderFactory, getTransformer(), mErrorReporter);
  }

  /* Private Methods */

  private MTSEventTransformer getTransformer() {
    return new MTSEventTransformer(mDataProvider);
  }

  private MTSFileConfig getConfigFile(MTSEvent theEvent) {
    // Determine if the event is a priority metric
    return isPriorityMetric(theEvent) ? mPriorityFileConfig : mFileConfig;
  }

  private boolean isPriorityMetric(MTSEvent event) {
    return mPriorityMetrics.contains(event.getEventName());
  }

  private void sendMinervaMetrics(final String schema, final Object... metrics) {
    if (mMTSMinervaMetricsProvider != null) {
      final List<Object> metricsList = Arrays.asList(metrics);
      // The group string is passed through unchanged to the provider.
      mMTSMinervaMetricsProvider.sendMetrics("9mo3p4af", schema, metricsList);
    }
  }

  private void recordMaxFileSizeException(long metricValue) {
    // Nothing is sent unless a size-limit failure was counted since the last send; without a
    // provider, the flag and count are still reset.
    if (recordMaxFileSize) {
      sendMinervaMetrics("hexi/2/03330400", "Counter", metricValue,
          "MetricName", isFireOS() ? "MaxFileSizeExceptionFireOs" : "MaxFileSizeException");
      recordMaxFileSize = false;
      maxFileSizeCount.resetmSum();
    }
  }

  private boolean isFireOS() {
    try {
      // Picks the metric name by whether a specific application class can be loaded.
      Class.forName("com.amazon.mp3.FireOSApplication");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Running long sum that throws instead of wrapping on overflow.
   */
  private static class SimpleSumAggregatedLong {
    private long mSum = 0;

    public SimpleSumAggregatedLong() {

    }

    public void addValue(long value) throws ArithmeticException {
      mSum = addExact(mSum, value);
    }

    public Long getAggregatedValue() {
      return mSum;
    }

    public void resetmSum() {
      mSum = 0;
    }

    /**
     * Overflow occurs only when x and y share a sign that r lacks: Long.MAX_VALUE + 1 gives
     * Long.MIN_VALUE, both XORs are negative, so it throws and mSum keeps its old value.
     */
    public long addExact(long x, long y) {
      long r = x + y;
      // Overflow iff both arguments have the opposite sign of the result
      if (((x ^ r) & (y ^ r)) < 0) {
        //Throw exception if overflow and value is dropped
        throw new ArithmeticException("Long overflow if value added, value dropped");
      }
      return r;
    }
  }

  /**
   * Receives a group, a schema and a flat list of values; here the list is "Counter", the count,
   * "MetricName" and the name.
   */
  public interface MTSMinervaMetricsProvider {
    void sendMetrics(String metricsGroup, String schema, List<Object> metrics);
  }

  public interface MTSCounterMetadataProvider {
  }
}

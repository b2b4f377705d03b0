/*
 * Adapts the abstract driver to Android. init builds an event reporter, an output-device watcher
 * and an audio sink that share the listener, data source and platform info. start activates the
 * sink and launches a thread that pumps the sink's heartbeat until that thread's own cancellation
 * flag is set, and stop deactivates the sink, cancels the thread and joins it. Before init, the
 * other calls return ENGINENOTINITIALIZED or neutral values.
 */
package com.amazon.digitalmusicplayback.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.ErrorCode;
import com.amazon.digitalmusicplayback.OutputDevice;
import com.amazon.digitalmusicplayback.OutputDeviceAttributes;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioDriverImpl extends AudioDriver {

  private final LoggingFacade.Logger mLogger;
  private final Context mApplicationContext;
  private final PlatformSystemInformation mPlatformSystemInformation;
  /**
   * Cancellation flag of the latest driver thread; start swaps in a fresh one and stop sets it.
   */
  private AtomicBoolean mThreadCancelled = new AtomicBoolean(false);
  private final OutputDeviceAttributes mOutputDeviceAttributes;
  /**
   * Set by start and cleared by stop; start uses it to spot a repeated start, and
   * getSupportedFormats uses it to tell whether playback is running.
   */
  private Thread mThread;
  private DriverEventReporter mDriverEventReporter;
  private OutputDeviceWatcher mOutputDeviceWatcher;
  private AudioSink mAudioSink;

  /**
   * Only stores collaborators, since the playback objects are built in init. The device attributes
   * are fixed here, and getOutputDeviceAttributes returns this same object every time.
   */
  public AudioDriverImpl(@NonNull LoggingFacade lf, @NonNull Context context,
                         @NonNull PlatformSystemInformation platformSystemInformation) {
    mLogger = lf.currentSourceFileLog();
    mApplicationContext = context;
    mPlatformSystemInformation = platformSystemInformation;

    // A single default output device with an empty id and name.
    var defaultAudioOutputDevice = new OutputDevice("", "");
    var devices = new ArrayList<OutputDevice>();
    devices.add(defaultAudioOutputDevice);
    mOutputDeviceAttributes = new OutputDeviceAttributes(devices, defaultAudioOutputDevice,
                                                         false);
  }

  /**
   * Null arguments give AUDIODRIVERFAILURE despite the NonNull annotations. The objects are built
   * in dependency order: the watcher needs the reporter, and the sink needs both. A second call
   * replaces all three and leaves mThread alone.
   */
  @Override
  public ErrorCode init(@NonNull AudioDataSource audioDataSource,
                        @NonNull AudioDriverEventsListener events) {
    if (audioDataSource == null || events == null) {
      mLogger.error("AudioDriver initialized with null arguments");
      return ErrorCode.AUDIODRIVERFAILURE;
    }

    mDriverEventReporter =
        new DriverEventReporter(mLogger.getLoggingFacade(), mApplicationContext, events);
    mOutputDeviceWatcher = new OutputDeviceWatcher(mLogger.getLoggingFacade(), mApplicationContext,
                                                   mDriverEventReporter, mPlatformSystemInformation);
    mAudioSink =
        new AudioSink(mLogger.getLoggingFacade(), mApplicationContext, mOutputDeviceWatcher,
                      audioDataSource, mDriverEventReporter, mPlatformSystemInformation);
    return ErrorCode.NOERROR;
  }

  /**
   * A second start while a thread exists only logs and returns NOERROR. Any exception from
   * activation or thread creation is reported as a metric and becomes AUDIODRIVERFAILURE.
   */
  @Override
  public synchronized ErrorCode start() {
    if (mAudioSink == null) {
      mLogger.error("start: attempting to start uninitialized driver");
      return ErrorCode.ENGINENOTINITIALIZED;
    }

    if (mThread != null) {
      mLogger.info("start: the driver is already playing");
      return ErrorCode.NOERROR;
    }

    try {
      mLogger.info("starting AudioDriver");
      mAudioSink.activate();
      // Each thread gets a flag of its own, so a start made while an earlier thread is still
      // stopping neither clears that thread's cancellation nor is ended by it.
      final AtomicBoolean cancelled = new AtomicBoolean(false);
      mThreadCancelled = cancelled;
      mThread = new Thread(() -> driverThread(cancelled), "kDriverThread");
      mThread.setDaemon(true);
      // One below Thread.MAX_PRIORITY (10), so the pump thread is favoured over normal-priority
      // work.
      mThread.setPriority(9);
      mThread.start();
    } catch (Exception e) {
      mLogger.error("Could not start audio driver: %s", e);
      mDriverEventReporter.asyncMetricUnhandledException(e, "start");
      return ErrorCode.AUDIODRIVERFAILURE;
    }
    return ErrorCode.NOERROR;
  }

  /**
   * Only the handoff of the thread is synchronized, so the join below does not hold the lock that
   * the other synchronized calls need. If deactivation throws, the thread is left running and
   * AUDIODRIVERFAILURE is returned.
   */
  @Override
  public ErrorCode stop() {
    if (mAudioSink == null) {
      return ErrorCode.ENGINENOTINITIALIZED;
    }

    mLogger.info("Begin stopping AudioDriver");
    try {
      mAudioSink.deactivate();
    } catch (Exception e) {
      mLogger.error("Could not deactivate AudioSink: %s", e);
      mDriverEventReporter.asyncMetricUnhandledException(e, "deactivate");
      return ErrorCode.AUDIODRIVERFAILURE;
    }

    Thread stopping;
    synchronized (this) {
      stopping = mThread;
      mThread = null;
      mThreadCancelled.set(true);
    }

    if (stopping != null) {
      mLogger.debug("Stopping the thread");
      boolean interrupted = false;
      // Loops on join so an interrupt cannot end the wait early; the interrupt status is restored
      // once the thread has ended.
      while (stopping.isAlive()) {
        try {
          stopping.join();
        } catch (InterruptedException e) {
          mLogger.warning("Interrupted while waiting for audio driver thread to finish, tid=%d",
                          stopping.getId());
          interrupted = true;
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
    mLogger.info("Full stop reached");
    return ErrorCode.NOERROR;
  }

  @Override
  public synchronized ArrayList<AudioFormat> getSupportedFormats() {
    if (mAudioSink == null) {
      return new ArrayList<>();
    }

    // If we're not actively playing & output device has changed, we need to refresh the list.
    if (mThread == null && mOutputDeviceWatcher.hasOutputDeviceChanged()) {
      mOutputDeviceWatcher.checkAudioTrack(null);
    }

    return mOutputDeviceWatcher.getSupportedFormats();
  }

  @Override
  public synchronized ErrorCode setVolume(double volume) {
    if (mAudioSink == null) {
      return ErrorCode.ENGINENOTINITIALIZED;
    }

    // The volume is narrowed to float, and its range is not checked here.
    mAudioSink.setVolume((float)volume);
    return ErrorCode.NOERROR;
  }

  @Override
  public synchronized double getVolume() {
    if (mAudioSink == null) {
      return 0.0;
    }

    return mAudioSink.getVolume();
  }

  // Not applicable to setOutputDevice on Android, since setOutputDevice with specific output device
  // is not supported.
  @Override
  public synchronized ErrorCode setOutputDevice(String outputDevice) {
    return ErrorCode.UNSUPPORTEDDEVICETYPE;
  }

  @Override
  public OutputDeviceAttributes getOutputDeviceAttributes() {
    return mOutputDeviceAttributes;
  }

  @Override
  public ErrorCode setExclusiveMode(boolean shouldBeExclusive) {
    return ErrorCode.UNSUPPORTEDDEVICETYPE;
  }

  @Override
  public synchronized ErrorCode setHiResOutputEnabled(boolean hiResEnabled) {
    if (mAudioSink == null) {
      return ErrorCode.ENGINENOTINITIALIZED;
    }
    // Only on TVs is the setting forwarded; elsewhere the watcher is left unchanged.
    if (mPlatformSystemInformation.isRunningOnTV()) {
      mOutputDeviceWatcher.setHiResOutputEnabled(hiResEnabled);
      return ErrorCode.NOERROR;
    }
    mLogger.error("setHiResOutputEnabled(%s): this API is only supported when running on TVs",
                  hiResEnabled);
    return ErrorCode.UNSUPPORTEDDEVICETYPE;
  }

  @Override
  public boolean isHiResOutputEnabled() {
    // Reports true before init.
    if (mAudioSink == null) {
      return true;
    }
    return mOutputDeviceWatcher.isHiResOutputEnabled();
  }

  /**
   * Runs until this thread's own flag is set. When a heartbeat does no work, the loop sleeps 10 ms
   * rather than spinning. An interrupt only cuts that sleep short, because the loop checks the
   * flag and not the interrupt status.
   */
  private void driverThread(final AtomicBoolean cancelled) {
    while (!cancelled.get()) {
      var didWork = mAudioSink.heartbeat();

      if (!didWork) {
        try {
          // time to take a nap
          Thread.currentThread().sleep(10);
        } catch (InterruptedException e) {
          mLogger.debug("Idle sleep interrupted");
        }
      }
    }
  }
}

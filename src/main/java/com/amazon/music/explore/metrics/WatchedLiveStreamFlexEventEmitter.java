/*
 * Reports a live stream as watched once its screen has been resumed for a total of 30 seconds,
 * counting only the time between onResume and onPause. As a lifecycle observer, onResume starts a
 * CountDownTimer for the remaining time and onPause cancels it, while msLeftUntilEmission carries
 * the remainder across pauses. When the countdown finishes, one flex event is sent with the stream
 * id and artist asin from the setters.
 */
package com.amazon.music.explore.metrics;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.platform.metrics.event.FlexWrapper;
import com.amazon.music.platform.providers.MetricsProvider;

/**
 * Emits a FlexEvent as we record metrics around a Live Stream,
 * specifically (1) what Live Stream was shown and (2) what
 * Artist page they were looking at when the Live Stream was shown. We only count the Live Stream
 * as "shown" after the UI is on the screen for 30 seconds.
 */
public class WatchedLiveStreamFlexEventEmitter implements DefaultLifecycleObserver {

  private static final long EMIT_EVENT_AFTER_MS = 30000;
  private static final long TIMER_INTERVAL_MS = 1000;
  private static final String FLEX_EVENT_NAME = "watchedLiveStream";

  private final MetricsProvider metricsProvider;
  private CountDownTimer timer;
  /**
   * Updated only on each one-second tick, so a pause resumes from the last tick: a pause at 12.4 s
   * elapsed resumes with about 18 s left, up to a second more than actually remained.
   */
  private long msLeftUntilEmission = EMIT_EVENT_AFTER_MS;

  private String artistAsin;
  private String liveStreamId;

  private boolean eventEmitted = false;

  public WatchedLiveStreamFlexEventEmitter(MetricsProvider metricsProvider) {
    this.metricsProvider = metricsProvider;
  }

  public void setLiveStreamId(String liveStreamId) {
    this.liveStreamId = liveStreamId;
  }

  public void setArtistAsin(String artistAsin) {
    this.artistAsin = artistAsin;
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    continueCountdown();
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    pauseCountdown();
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
  }

  private void continueCountdown() {
    // The null check stops a second onResume from starting a parallel timer, and the flag stops
    // any restart after the event is sent.
    if (timer == null && !eventEmitted) {
      timer = new CountDownTimer(msLeftUntilEmission, TIMER_INTERVAL_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
          msLeftUntilEmission = millisUntilFinished;
        }

        @Override
        public void onFinish() {
          emitFlexEvent();
        }
      }.start();
    }
  }

  private void pauseCountdown() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  private void emitFlexEvent() {
    if (!eventEmitted) {
      metricsProvider.sendMetricsEvent(new FlexWrapper.Builder()
          .withName(FLEX_EVENT_NAME)
          .withHcStr1(liveStreamId)
          .withHcStr2(artistAsin)
          .build());
      eventEmitted = true;
    }
    pauseCountdown();
  }

}

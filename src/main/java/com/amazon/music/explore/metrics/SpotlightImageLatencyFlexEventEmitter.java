/*
 * Measures how long the spotlight takes to load its artwork and reports it once as a flex event.
 * startTiming records the first start time, and emitFlexEvent sends the elapsed whole milliseconds
 * as num1.
 */
package com.amazon.music.explore.metrics;

import com.amazon.music.platform.metrics.event.FlexWrapper;
import com.amazon.music.platform.providers.MetricsProvider;

public class SpotlightImageLatencyFlexEventEmitter {
  private static String FLEX_NAME = "spotlightImageLoadingLatency";
  private final MetricsProvider metricsProvider;

  private long startTimeNs = -1;
  private boolean didEmitEvent = false;

  public SpotlightImageLatencyFlexEventEmitter(MetricsProvider metricsProvider) {
    this.metricsProvider = metricsProvider;
  }

  public void startTiming() {
    if (startTimeNs == -1) {
      this.startTimeNs = System.nanoTime();
    }
  }

  /**
   * Call this when the spotlight finishes loading artwork
   */
  public void emitFlexEvent() {

    // A call before startTiming, or any call after the first emission, sends nothing, so each
    // instance reports at most one event.
    if (startTimeNs == -1 || didEmitEvent) {
      return;
    }

    long endTimeNs = System.nanoTime();
    long deltaMs = (endTimeNs - startTimeNs) / 1000000;

    FlexWrapper wrapper = new FlexWrapper.Builder()
        .withName(FLEX_NAME)
        .withNum1((float) deltaMs)
        .build();
    metricsProvider.sendMetricsEvent(wrapper);
    didEmitEvent = true;
  }
}

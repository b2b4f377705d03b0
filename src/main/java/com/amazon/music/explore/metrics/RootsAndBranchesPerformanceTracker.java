package com.amazon.music.explore.metrics;

import com.amazon.music.platform.metrics.event.FlexWrapper;
import com.amazon.music.platform.providers.MetricsProvider;

/**
 * FlexEvent for tracking the start and "end" times of obtaining the Artist's roots and branches
 * data. Separated into two measurements: when the brush response arrives and when the explore
 * response arrives. The event is emitted once both have been timed.
 */
public class RootsAndBranchesPerformanceTracker {
  private static String FLEX_NAME = "renderingArtistInfluences";
  private final MetricsProvider metricsProvider;

  /**
   * -1 means the timestamp has not been taken yet. Each of the three is set at most once, so
   * repeated calls keep the first reading.
   */
  private long startTimeNs = -1;
  private long brushEndTimeNs = -1;
  private long exploreEndTimeNs = -1;
  private boolean didEmitEvent = false;

  public RootsAndBranchesPerformanceTracker(MetricsProvider metricsProvider) {
    this.metricsProvider = metricsProvider;
  }

  public void startTiming() {
    if (startTimeNs == -1) {
      this.startTimeNs = System.nanoTime();
    }
  }

  public void timeBrushResponse() {
    if (brushEndTimeNs == -1) {
      brushEndTimeNs = System.nanoTime();
    }

    // Either response may arrive last, so both timing calls try to emit.
    attemptEventEmission();
  }

  public void timeExploreResponse() {
    if (exploreEndTimeNs == -1) {
      exploreEndTimeNs = System.nanoTime();
    }

    attemptEventEmission();
  }

  private void attemptEventEmission() {
    if (didEmitEvent) {
      return;
    }

    // Nothing is sent until the start time and both end times exist.
    if (startTimeNs == -1 || brushEndTimeNs == -1 || exploreEndTimeNs == -1) {
      return;
    }

    // Nanoseconds become whole milliseconds, truncated: 2,499,999,999 ns gives 2499 ms.
    long exploreDeltaMs = (exploreEndTimeNs - startTimeNs) / 1000000;
    long brushDeltaMs = (brushEndTimeNs - startTimeNs) / 1000000;
    // This is true only when explore took strictly longer. A tie reports 0.
    boolean wasExploreSlower = exploreDeltaMs > brushDeltaMs;

    FlexWrapper wrapper = new FlexWrapper.Builder()
        .withName(FLEX_NAME)
        .withNum1((float) exploreDeltaMs)
        .withNum2((float) brushDeltaMs)
        .withNum3((float) (wasExploreSlower ? 1 : 0))
        .build();
    metricsProvider.sendMetricsEvent(wrapper);
    didEmitEvent = true;
  }
}

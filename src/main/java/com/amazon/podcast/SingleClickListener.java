package com.amazon.podcast;

import android.os.SystemClock;
import android.view.View;

/**
 * OnClickListener that only fires onSingleClick if a certain threshold amount of time
 * (configurable via constructor) has passed since the last time this button was clicked.
 */
public abstract class SingleClickListener implements View.OnClickListener {
  protected int threshold;
  private long lastTimeClicked = 0;

  /**
   * Constructs a SingleClickListener with a given threshold.
   * @param threshold Threshold
   */
  public SingleClickListener(int threshold) {
    this.threshold = threshold;
  }

  /**
   * Constructs a SingleClickListener with a default threshold.
   */
  public SingleClickListener() {
    this(1500);
  }

  @Override
  public void onClick(View v) {
    // elapsedRealtime is monotonic, so wall-clock changes do not affect the window. Only accepted
    // clicks reset the timestamp: with 1500, clicks at 0, 1000 and 1600 fire at 0 and 1600.
    if (SystemClock.elapsedRealtime() - lastTimeClicked < threshold) {
      return;
    }
    lastTimeClicked = SystemClock.elapsedRealtime();

    onSingleClick(v);
  }

  /**
   * A click has occurred for sure
   * @param v the clicked view
   */
  public abstract void onSingleClick(View v);
}

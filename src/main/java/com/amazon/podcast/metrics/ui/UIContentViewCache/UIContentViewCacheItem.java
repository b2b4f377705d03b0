/*
 * Tracks, for one widget, which item indices were viewed and which were already reported, and
 * derives from them the unreported ones, their lowest and highest values, and runs of consecutive
 * unreported indices. The viewed and reported sets only grow, while unreportedIndices is a shared
 * scratch set that several getters refill or overwrite. getFirstBatchOfUnreportedIndices reads the
 * batches last built by getBatchesOfIndicesToReport, so it sees new views only after that method
 * runs.
 */
package com.amazon.podcast.metrics.ui.UIContentViewCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class UIContentViewCacheItem {

  /**
   * All three stay -1 until set, and the two viewable indices keep their last value once nothing
   * is unreported.
   */
  private int numItemsAccessible = -1;
  private int firstViewableIndex = -1;
  private int lastViewableIndex = -1;
  private Set<Integer> viewedIndices = new HashSet<>();
  private Set<Integer> reportedIndices = new HashSet<>();
  private Set<Integer> unreportedIndices = new HashSet<>();
  private List<Set<Integer>> batchesOfIndicesToReport = new ArrayList<>();

  protected void setNumItemsAccessible(final int numItemsAccessible) {
    this.numItemsAccessible = numItemsAccessible;
  }

  /**
   * Adds to the viewed set rather than replacing it.
   */
  protected void setViewedIndices(final List<Integer> viewedIndices) {
    this.viewedIndices.addAll(viewedIndices);
    updateUnreportedIndices();
  }

  protected void setReportedIndices(final List<Integer> reportedIndices) {
    this.reportedIndices.addAll(reportedIndices);
    unreportedIndices.removeAll(this.reportedIndices);
  }

  /**
   * Returns the internal set itself, overwritten with the first batch minus the reported indices;
   * any later getter that runs updateUnreportedIndices refills it with all unreported indices.
   */
  public Set<Integer> getFirstBatchOfUnreportedIndices() {
    if (batchesOfIndicesToReport.isEmpty()) {
      unreportedIndices.clear();
    } else {
      unreportedIndices.clear();
      unreportedIndices.addAll(batchesOfIndicesToReport.get(0));
      unreportedIndices.removeAll(reportedIndices);
    }
    return unreportedIndices;
  }

  public int getNumItemsAccessible() {
    return numItemsAccessible;
  }

  public int getFirstViewableIndex() {
    updateUnreportedIndices();
    if (unreportedIndices.isEmpty()) {
      return firstViewableIndex;
    }
    firstViewableIndex = Collections.min(unreportedIndices);
    return firstViewableIndex;
  }

  public int getLastViewableIndex() {
    updateUnreportedIndices();
    if (unreportedIndices.isEmpty()) {
      return lastViewableIndex;
    }
    lastViewableIndex = Collections.max(unreportedIndices);
    return lastViewableIndex;
  }

  public List<Set<Integer>> getBatchesOfIndicesToReport() {
    updateUnreportedIndices();
    updateBatchesOfIndicesToReport();
    return batchesOfIndicesToReport;
  }

  // Groups the sorted unreported indices into runs of consecutive values.
  private void updateBatchesOfIndicesToReport() {
    Set<Integer> sortedIndicesToReport = getSortedIndicesToReport();
    // With nothing left to report, older batches stay. Example: unreported {3,4,5,9,10} gives
    // [{3,4,5},{9,10}].
    if (sortedIndicesToReport.isEmpty()) {
      return;
    }

    List<Set<Integer>> batches = new ArrayList<>();
    // MIN_VALUE forces the first index into a new batch; for an index of MIN_VALUE, index - 1
    // wraps to MAX_VALUE, so there is still no match.
    int previousIndex = Integer.MIN_VALUE;
    for (int index: sortedIndicesToReport) {
      if (previousIndex == index - 1) {
        batches.get(batches.size() - 1).add(index);
      } else {
        Set<Integer> batch = new HashSet<>();
        batch.add(index);
        batches.add(batch);
      }
      previousIndex = index;
    }
    batchesOfIndicesToReport.clear();
    batchesOfIndicesToReport.addAll(batches);
  }

  private Set<Integer> getSortedIndicesToReport() {
    Set<Integer> sortedIndices = new TreeSet<>();
    for (int index: viewedIndices) {
      if (reportedIndices.contains(index)) {
        continue;
      }
      sortedIndices.add(index);
    }
    return sortedIndices;
  }

  private void updateUnreportedIndices() {
    unreportedIndices.addAll(viewedIndices);
    unreportedIndices.removeAll(reportedIndices);
  }
}

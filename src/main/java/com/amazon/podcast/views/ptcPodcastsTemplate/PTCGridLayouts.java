package com.amazon.podcast.views.ptcPodcastsTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a column count to the tiles that span more than one cell, keyed by item index with the span
 * as value.
 */
final class PTCGridLayouts {
  private static Map<Integer, Integer> xsmall = new HashMap<>();
  private static Map<Integer, Integer> small = new HashMap<>();
  private static Map<Integer, Integer> medium = new HashMap<>();
  private static Map<Integer, Integer> large = new HashMap<>();

  static {
    // With 2 columns, items 2, 7, 10 and 15 span 2 cells each way.
    xsmall.put(2, 2);
    xsmall.put(7, 2);
    xsmall.put(10, 2);
    xsmall.put(15, 2);

    small.put(1, 2);
    small.put(6, 2);
    small.put(13, 2);

    medium.put(2, 2);
    medium.put(9, 2);

    // Item 1 spans 3 cells each way in the large arrangement.
    large.put(0, 2);
    large.put(1, 3);
    large.put(7, 2);
    large.put(11, 2);
  }

  /**
   * Returns a grid layout map for a certain number of columns.
   *
   * @param columns the number of columns.
   * @return grid occupied by index.
   */
  public static Map<Integer, Integer> getArrangement(final int columns) {
    // Any column count other than 2, 3 or 4 uses the large arrangement. The returned maps are
    // shared, so callers must not modify them.
    switch (columns) {
      case 4:
        return medium;
      case 3:
        return small;
      case 2:
        return xsmall;
      default:
        // be large
    }
    return large;
  }
}

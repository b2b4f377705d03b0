/*
 * Process-wide registry, held by the single enum constant, that maps a widget id to its
 * UIContentViewCacheItem in a ConcurrentHashMap. A widget must be added with addWidget before its
 * viewed-index, reported-index or item-count updates are kept. Updates for unknown ids are logged
 * and dropped.
 */
package com.amazon.podcast.metrics.ui.UIContentViewCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum UIContentViewWidgetIndexCache {
  INSTANCE;

  private final Logger logger =
          LoggerFactory.getLogger(TAG);
  private static final String TAG = "UIContentViewWidgetIndexCache";
  private Map<String, UIContentViewCacheItem> cache =
          new ConcurrentHashMap<>();

  public void addWidget(final String widgetId) {

    // Keeps an existing item, so indices already recorded for the widget survive repeated adds.
    if (cache.containsKey(widgetId)) {
      return;
    }

    cache.put(widgetId, new UIContentViewCacheItem());
  }

  public UIContentViewCacheItem getWidget(final String widgetId) {
    if (StringUtils.isBlank(widgetId)) {
      return null;
    }
    UIContentViewCacheItem item = cache.get(widgetId);
    if (item == null) {
      logger.warn("getWidget: Widget not found for id: " + widgetId);
      return null;
    } else {
      return item;
    }
  }

  public void updateViewedIndices(final String widgetId, final List<Integer> viewedIndices) {
    // There is no blank check here, unlike getWidget; a null id makes ConcurrentHashMap.get throw
    // NullPointerException.
    UIContentViewCacheItem item = cache.get(widgetId);
    if (item == null) {
      logger.warn("updateViewedIndices: Widget not found for id: " + widgetId);
      return;
    }
    item.setViewedIndices(viewedIndices);
  }

  public void updateReportedIndices(final String widgetId,
                                    final List<Integer> reportedIndices) {
    UIContentViewCacheItem item = cache.get(widgetId);
    if (item == null) {
      logger.warn("updateReportedIndices: Widget not found for id: " + widgetId);
      return;
    }
    item.setReportedIndices(reportedIndices);
  }

  public void updateNumItemsAccessible(final String widgetId, final int numItemsAccessible) {
    UIContentViewCacheItem item = cache.get(widgetId);
    if (item == null) {
      logger.warn("updateNumItemsAccessible: Widget not found for id: " + widgetId);
      return;
    }
    item.setNumItemsAccessible(numItemsAccessible);
  }

  /**
   * Drops every widget item; later updates are ignored until widgets are added again.
   */
  public void clearCache() {
    cache.clear();
  }

  public boolean isEmpty() {
    return cache.isEmpty();
  }
}

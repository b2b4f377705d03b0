/*
 * Holds the metrics context that goes with a play queue: selection source id, type and session,
 * play queue id, resource type, track count, page type and on-demand flag. from() builds one from
 * a string map and toMap() flattens one back into a map, and both use the same key names. from()
 * skips keys that are absent or null. It logs an enum value that does not match and leaves that
 * field null, so one bad entry never stops the rest of the parsing. toMap() writes only non-null
 * fields, so a round trip keeps unset fields unset.
 */
package com.amazon.mp3.cloudqueue.model;

import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;

import java.util.HashMap;
import java.util.Map;

public class MetricsContext {
  static final String TAG = "MetricsContext";
  private String mPlayQueueId;
  private String mSelectionSourceSessionId;
  /**
   * Kept as the raw string from the map; nothing here parses or validates it as a number.
   */
  private String mTrackCount;
  private String mSelectionSourceId;
  private SelectionSourceType mSelectionSourceType;
  private ResourceType mResourceType;
  /**
   * Boxed so that null can mean unknown; toMap() leaves out the key in that case instead of
   * writing false.
   */
  private Boolean mIsOnDemandQueue;

  private PlaybackPageType mPlaybackPageType;

  public static MetricsContext from(final Map<String, String> metricsContextMap) {
    MetricsContext metricsContext = new MetricsContext();
    // The value is converted with SelectionSourceType.fromValue. An IllegalArgumentException is
    // caught and logged, so the field stays null and parsing goes on with the next key.
    if (metricsContextMap.containsKey("selectionSourceType")) {
      try {
        metricsContext.setSelectionSourceType(
                SelectionSourceType.fromValue(
                        metricsContextMap.get("selectionSourceType"))
        );
      } catch (IllegalArgumentException e) {
        Log.error(TAG, "selectionSourceType not match when parsing metrics context", e);
      }
    }

    // Uses a null check rather than containsKey, so a key that is mapped to null leaves the field
    // unset, just as a missing key does.
    if (metricsContextMap.get("selectionSourceId") != null) {
      metricsContext.setSelectionSourceId(
              metricsContextMap.get("selectionSourceId")
      );
    }

    if (metricsContextMap.get("selectionSourceSessionId") != null) {
      metricsContext.setSelectionSourceSessionId(
              metricsContextMap.get("selectionSourceSessionId")
      );
    }

    if (metricsContextMap.get("playQueueId") != null) {
      metricsContext.setPlayQueueId(metricsContextMap.get("playQueueId"));
    }

    if (metricsContextMap.containsKey("resourceType")) {
      try {
        // Enum.valueOf needs the exact, case-sensitive constant name; any other string throws
        // IllegalArgumentException, which is logged while the field stays null.
        metricsContext.setResourceType(Enum.valueOf(ResourceType.class,
                metricsContextMap.get("resourceType")));
      } catch (IllegalArgumentException e) {
        Log.error(TAG, "ResourceType not match when parsing metrics context", e);
      }
    }

    if (metricsContextMap.get("trackCount") != null) {
      metricsContext.setTrackCount(
              metricsContextMap.get("trackCount")
      );
    }

    // Only the exact string "true" becomes TRUE. For example, "TRUE", "yes" or a null value all
    // give FALSE, not null, once the key is present.
    if (metricsContextMap.containsKey("isOnDemandQueue")) {
      String isOnDemandQueue = metricsContextMap.get("isOnDemandQueue");
      metricsContext.setIsOnDemandQueue(Boolean.TRUE.toString().equals(isOnDemandQueue));
    }
    return metricsContext;
  }

  /**
   * Used only by from(), which starts with every field null and fills only what the map supplies.
   */
  private MetricsContext() {
  }

  /**
   * Leaves the play queue id, session id, resource type and track count null.
   */
  public MetricsContext(final String selectionSourceId,
                        final SelectionSourceType selectionSourceType,
                        final PlaybackPageType playbackPageType,
                        final Boolean isOnDemandQueue) {
    setSelectionSourceId(selectionSourceId);
    setSelectionSourceType(selectionSourceType);
    setPageType(playbackPageType);
    setIsOnDemandQueue(isOnDemandQueue);
  }

  public MetricsContext(final String selectionSourceId,
                        final SelectionSourceType selectionSourceType,
                        final PlaybackPageType playbackPageType,
                        final Boolean isOnDemandQueue,
                        final String playQueueId) {
    setSelectionSourceId(selectionSourceId);
    setSelectionSourceType(selectionSourceType);
    setPageType(playbackPageType);
    setIsOnDemandQueue(isOnDemandQueue);
    setPlayQueueId(playQueueId);
    // The session id is deliberately given the same value as the play queue id, so both keys
    // appear in toMap() with one value.
    setSelectionSourceSessionId(playQueueId);
  }

  /**
   * Builds a new HashMap on each call, so callers may change it freely. from() reads no pageType
   * key, so a map that goes through from() comes back with a null page type.
   */
  public Map<String, String> toMap() {
    Map<String, String> metricsContextMap = new HashMap<>();
    if (this.getSelectionSourceId() != null) {
      metricsContextMap.put("selectionSourceId", this.getSelectionSourceId());
    }

    if (this.getSelectionSourceSessionId() != null) {
      metricsContextMap.put("selectionSourceSessionId",
              this.getSelectionSourceSessionId());
    }

    if (this.getPlayQueueId() != null) {
      metricsContextMap.put("playQueueId", this.getPlayQueueId());
    }

    if (this.getResourceType() != null) {
      // Written as the enum's metric value, while from() parses this key by the enum constant
      // name.
      metricsContextMap.put("resourceType",
              this.getResourceType().getMetricValue());
    }

    if (this.getTrackCount() != null) {
      metricsContextMap.put("trackCount", this.getTrackCount());
    }

    if (this.getSelectionSourceType() != null) {
      metricsContextMap.put("selectionSourceType",
              this.getSelectionSourceType().getMetricValue());
    }

    if (this.getPageType() != null) {
      metricsContextMap.put("pageType", this.getPageType().getMetricValue());
    }

    if (this.getIsOnDemandQueue() != null) {
      // Boolean.toString gives "true" or "false", which from() reads back as the same value.
      metricsContextMap.put("isOnDemandQueue", this.getIsOnDemandQueue().toString());
    }

    return metricsContextMap;
  }

  public SelectionSourceType getSelectionSourceType() {
    return mSelectionSourceType;
  }

  public void setSelectionSourceType(final SelectionSourceType selectionSourceType) {
    mSelectionSourceType = selectionSourceType;
  }

  public String getSelectionSourceId() {
    return mSelectionSourceId;
  }

  public void setSelectionSourceId(final String selectionSourceId) {
    mSelectionSourceId = selectionSourceId;
  }

  public String getSelectionSourceSessionId() {
    return mSelectionSourceSessionId;
  }

  public void setSelectionSourceSessionId(final String selectionSourceSessionId) {
    mSelectionSourceSessionId = selectionSourceSessionId;
  }

  public String getPlayQueueId() {
    return mPlayQueueId;
  }

  public void setPlayQueueId(final String playQueueId) {
    mPlayQueueId = playQueueId;
  }

  public ResourceType getResourceType() {
    return mResourceType;
  }

  public void setResourceType(final ResourceType resourceType) {
    mResourceType = resourceType;
  }

  public String getTrackCount() {
    return mTrackCount;
  }

  public void setTrackCount(final String trackCount) {
    mTrackCount = trackCount;
  }

  public PlaybackPageType getPageType() {
    return mPlaybackPageType;
  }

  public void setPageType(final PlaybackPageType playbackPageType) {
    mPlaybackPageType = playbackPageType;
  }

  public Boolean getIsOnDemandQueue() {
    return mIsOnDemandQueue;
  }

  public void setIsOnDemandQueue(final Boolean isOnDemandQueue) {
    mIsOnDemandQueue = isOnDemandQueue;
  }

}

/*
 * Stores playback statistics per media ID in one map shared across the process, held by an enum
 * singleton. get wraps the stored PlaybackData, or a new empty one, in a fresh PlaybackCache. A
 * new PlaybackData enters the map only when an update method first runs. Every update writes one
 * field and then stores the data under its media ID again. Wrappers obtained after that share one
 * PlaybackData, so their writes are visible to each other. Getters turn unset numbers into 0 or
 * false, while string getters return null.
 */
package com.amazon.podcast.media.playback;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches playback data by media ID.
 */
public final class PlaybackCache {
  /**
   * An enum with one constant gives the map a single lazily initialised instance. Every map access
   * below locks on the map itself because HashMap is not thread-safe.
   */
  private static enum Cache {
    INSTANCE;

    private final Map<String, PlaybackData> data = new HashMap<>();
  }

  /**
   * Boxed fields let null mean the value was never recorded. This differs from a recorded zero,
   * for example in getInitialPlaybackDelayMilliseconds.
   */
  private static final class PlaybackData {
    /** Number of rebuffer events */
    private Integer rebufferCount;
    /** Playback speed */
    private Float playbackSpeed;
    private Boolean isDownloaded;
    private String ingressSource;
    private Long durationMS;
    private Long progressMS;
    private Long playbackStartOffsetMS;
    private Long preScrubStartOffsetMS;
    private Long preScrubProgressMS;
    /** Timestamp in which the user clicks play */
    private Long playbackRequestedAtTimestampMS;
    /** Timestamp in which playback started */
    private Long playbackStartedAtTimestampMS;
    /** Initial playback delay reported by the player, in MS */
    private Long initialPlaybackDelayFromPlayer;
    /** Timestamp in which the play button was tapped */
    private Long playButtonTapAtTimestampMS;

    /**
     * resetRebufferDurationMillisecond sets this to 0 rather than null. The getter returns 0 in
     * both cases.
     */
    private Long rebufferDurationMS;
    private String audioUri;
    private String errorException;
    private String playbackEngineType;
  }

  /**
   * Only the map lookup is locked. Reads and writes of PlaybackData fields happen outside that
   * lock.
   */
  public static final PlaybackCache get(final String mediaId) {
    PlaybackData data;
    synchronized (Cache.INSTANCE.data) {
      data = Cache.INSTANCE.data.get(mediaId);
    }
    // An unknown media ID gets empty data that is not stored yet. Calling get twice before any
    // update gives two separate objects, and whichever is updated last owns the map entry.
    if (data == null) {
      data = new PlaybackData();
    }
    return new PlaybackCache(mediaId, data);
  }

  private final String mediaId;
  private final PlaybackData playbackData;

  private PlaybackCache(final String mediaId, final PlaybackData data) {
    this.mediaId = mediaId;
    this.playbackData = data;
  }

  /**
   * Reputs the same object when it is already stored. This is what makes the first update of new
   * data visible to later get calls.
   */
  private synchronized void updateCache() {
    synchronized (Cache.INSTANCE.data) {
      Cache.INSTANCE.data.put(this.mediaId, this.playbackData);
    }
  }

  public final long getProgressMilliseconds() {
    return this.playbackData.progressMS == null ? 0L : this.playbackData.progressMS;
  }

  public final long getDurationMilliseconds() {
    return this.playbackData.durationMS == null ? 0L : this.playbackData.durationMS;
  }

  public final int getRebufferCount() {
    return this.playbackData.rebufferCount == null ? 0 : this.playbackData.rebufferCount;
  }

  public final float getPlaybackSpeed() {
    return this.playbackData.playbackSpeed == null ? 0.0f : this.playbackData.playbackSpeed;
  }

  public final boolean isDownloaded() {
    return this.playbackData.isDownloaded == null ? false : this.playbackData.isDownloaded;
  }

  public final long getPlaybackStartOffsetMilliseconds() {
    return this.playbackData.playbackStartOffsetMS == null ? 0L : this.playbackData.playbackStartOffsetMS;
  }

  public final long getPreScrubStartOffsetMilliseconds() {
    return this.playbackData.preScrubStartOffsetMS == null ? 0L : this.playbackData.preScrubStartOffsetMS;
  }

  public final long getPreScrubProgressMilliseconds() {
    return this.playbackData.preScrubProgressMS == null ? 0L : this.playbackData.preScrubProgressMS;
  }

  public final long getPlaybackStartedAtTimestamp() {
    return this.playbackData.playbackStartedAtTimestampMS == null ? 0L : this.playbackData.playbackStartedAtTimestampMS;
  }

  /**
   * Returns 0 unless both timestamps are set. For example, requested at 1000 and started at 1450
   * gives 450. This is computed apart from the player-reported delay below.
   */
  public final long getInitialPlaybackDelayMilliseconds() {
    if (this.playbackData.playbackStartedAtTimestampMS == null) {
      return 0L;
    }

    if (this.playbackData.playbackRequestedAtTimestampMS == null) {
      return 0L;
    }

    return this.playbackData.playbackStartedAtTimestampMS - this.playbackData.playbackRequestedAtTimestampMS;
  }

  public final long getRebufferDurationMilliseconds() {
    return this.playbackData.rebufferDurationMS == null ? 0L : this.playbackData.rebufferDurationMS;
  }

  public final String getIngressSource() {
    return this.playbackData.ingressSource;
  }

  public final String getAudioUri() {
    return this.playbackData.audioUri;
  }

  public final String getErrorException() {
    return this.playbackData.errorException;
  }

  public final String getPlaybackEngineType() {
    return this.playbackData.playbackEngineType;
  }

  public final long getInitialPlaybackDelayFromPlayerMilliseconds() {
    return this.playbackData.initialPlaybackDelayFromPlayer == null ? 0L : this.playbackData.initialPlaybackDelayFromPlayer;
  }

  final void updateDuration(final Long durationMS) {
    this.playbackData.durationMS = durationMS;
    this.updateCache();
  }

  final void addRebufferCount() {
    // An unset count counts as 0, so the first call stores 1 and a count of 2 becomes 3.
    final Integer count = 1 + (this.playbackData.rebufferCount != null ? this.playbackData.rebufferCount : 0);
    this.playbackData.rebufferCount = count;
    this.updateCache();
  }

  final void resetRebufferCount() {
    this.playbackData.rebufferCount = 0;
    this.updateCache();
  }

  public final void updateProgress(final Long progressMS) {
    this.playbackData.progressMS = progressMS;
    this.updateCache();
  }

  final void updatePlaybackSpeed(final Float speed) {
    this.playbackData.playbackSpeed = speed;
    this.updateCache();
  }

  final void updateIsDownloaded(final Boolean isDownloaded) {
    this.playbackData.isDownloaded = isDownloaded;
    this.updateCache();
  }

  final void updatePlaybackStartOffset(final Long milliseconds) {
    this.playbackData.playbackStartOffsetMS = milliseconds;
    this.updateCache();
  }

  final void updatePreScrubStartOffset(final Long milliseconds) {
    this.playbackData.preScrubStartOffsetMS = milliseconds;
    this.updateCache();
  }

  final void updatePreScrubProgress(final Long milliseconds) {
    this.playbackData.preScrubProgressMS = milliseconds;
    this.updateCache();
  }

  /**
   * Supplies the start point that getInitialPlaybackDelayMilliseconds subtracts from the
   * started-at timestamp.
   */
  final void updatePlaybackRequestedAtTimstampMS(final Long timestampMS) {
    this.playbackData.playbackRequestedAtTimestampMS = timestampMS;
    this.updateCache();
  }

  final void updateInitialPlaybackDelayFromPlayer(final Long milliseconds) {
    this.playbackData.initialPlaybackDelayFromPlayer = milliseconds;
    this.updateCache();
  }

  final void updatePlayButtonTapAtMS(final Long milliseconds) {
    this.playbackData.playButtonTapAtTimestampMS = milliseconds;
    this.updateCache();
  }

  /**
   * Supplies the end point of the delay computed in getInitialPlaybackDelayMilliseconds and is
   * returned by getPlaybackStartedAtTimestamp.
   */
  final void updatePlaybackStartedAt(final Long milliseconds) {
    this.playbackData.playbackStartedAtTimestampMS = milliseconds;
    this.updateCache();
  }

  final void updateRebufferDurationMilliseconds(final Long milliseconds) {
    this.playbackData.rebufferDurationMS = milliseconds;
    this.updateCache();
  }

  final void resetRebufferDurationMillisecond() {
    this.playbackData.rebufferDurationMS = 0L;
    this.updateCache();
  }

  final void updateIngressSource(final String ingressSource) {
    this.playbackData.ingressSource = ingressSource;
    this.updateCache();
  }

  final void updateAudioUri(final String audioUri) {
    this.playbackData.audioUri = audioUri;
    this.updateCache();
  }

  final void updateErrorException(final String error) {
    this.playbackData.errorException = error;
    this.updateCache();
  }

  final void updatePlaybackEngineType(final String playbackEngineType) {
    this.playbackData.playbackEngineType = playbackEngineType;
    this.updateCache();
  }

}

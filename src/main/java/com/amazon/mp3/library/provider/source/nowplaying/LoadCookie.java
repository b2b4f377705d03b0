/*
 * Carries the parameters of one collection load as immutable values: request ID, playback and
 * collection positions, metrics info, and the shuffle, cast-restore and refresh flags. It is
 * handed to the async query as its cookie and returned with the query result, so the completion
 * code knows which request and settings the cursor belongs to. toString prints every field.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;

public class LoadCookie {

  private final int mRequestId;
  private final int mPlaybackPosition;
  private final int mCollectionPosition;
  private final PlaybackMetricInformation mPlaybackMetricInformation;
  private final boolean mShuffle;
  private final boolean mRestoreFromCasting;
  private final boolean mRefreshCollection;

  /**
   * There are no setters, so each value stays as constructed for the whole load.
   */
  public LoadCookie(
      int requestId,
      int playbackPosition,
      int collectionPosition,
      PlaybackMetricInformation playbackMetricInformation,
      boolean shuffle,
      boolean restoreFromCastingFlag,
      boolean refreshCollection) {
    mRequestId = requestId;
    mPlaybackPosition = playbackPosition;
    mCollectionPosition = collectionPosition;
    mPlaybackMetricInformation = playbackMetricInformation;
    mShuffle = shuffle;
    mRestoreFromCasting = restoreFromCastingFlag;
    mRefreshCollection = refreshCollection;
  }

  public int getRequestId() {
    return mRequestId;
  }

  public int getPlaybackPosition() {
    return mPlaybackPosition;
  }

  public int getCollectionPosition() {
    return mCollectionPosition;
  }

  public boolean getShuffle() {
    return mShuffle;
  }

  public boolean shouldRestoreFromCasting() {
    return mRestoreFromCasting;
  }

  public boolean shouldRefreshCollection() {
    return mRefreshCollection;
  }

  @Override
  public String toString() {
    return "LoadCookie{"
        +
            "mRequestId=" + mRequestId +
            ", mPlaybackPosition=" + mPlaybackPosition +
            ", mCollectionPosition=" + mCollectionPosition +
            ", mPlaybackMetricInformation=" + mPlaybackMetricInformation +
            ", mShuffle=" + mShuffle +
            ", mRestoreFromCasting=" + mRestoreFromCasting +
            ", mRefreshCollection=" + mRefreshCollection +
        "}";
  }
}

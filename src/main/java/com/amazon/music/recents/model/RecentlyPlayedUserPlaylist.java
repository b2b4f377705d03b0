/*
 * Describes a recently played user playlist as a MusicItem extended with one track's asin and
 * luid, a track count and a duration in seconds. The nested Builder supplies a fresh instance
 * through createObject and itself through thisObject. Its setters write straight into the object
 * field and return thisObject, so chains keep this Builder's type.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public final class RecentlyPlayedUserPlaylist extends MusicItem {

  /**
   * The asin of a track in the playlist.
   */
  @Nullable private String trackAsin;

  /**
   * The luid of a track in the playlist.
   */
  @Nullable private String trackLuid;

  /**
   * The number of songs in the playlist.
   */
  @Nullable private Integer trackCount;

  /**
   * The length of the playlist in seconds.
   */
  @Nullable private Integer durationSeconds;

  /**
   * Private, so instances come only through the nested Builder; all four fields start null until a
   * Builder setter fills them.
   */
  private RecentlyPlayedUserPlaylist() {}

  @Nullable
  public String getTrackAsin() {
    return trackAsin;
  }

  @Nullable
  public String getTrackLuid() {
    return trackLuid;
  }


  public static final class Builder
      extends MusicItem.Builder<RecentlyPlayedUserPlaylist, RecentlyPlayedUserPlaylist.Builder> {

    @Override
    protected RecentlyPlayedUserPlaylist createObject() {
      return new RecentlyPlayedUserPlaylist();
    }

    public final RecentlyPlayedUserPlaylist.Builder trackAsin(@Nullable String trackAsin) {
      object.trackAsin = trackAsin;
      return thisObject;
    }

    public final RecentlyPlayedUserPlaylist.Builder trackLuid(@Nullable String trackLuid) {
      object.trackLuid = trackLuid;
      return thisObject;
    }

    /**
     * Stores any Integer or null, with no check that it is positive or that it agrees with
     * trackCount.
     */
    public final RecentlyPlayedUserPlaylist.Builder durationSeconds(@Nullable Integer durationSeconds) {
      object.durationSeconds = durationSeconds;
      return thisObject;
    }

    public final RecentlyPlayedUserPlaylist.Builder trackCount(@Nullable Integer trackCount) {
      object.trackCount = trackCount;
      return thisObject;
    }

    @Override
    protected RecentlyPlayedUserPlaylist.Builder thisObject() {
      return this;
    }
  }
}

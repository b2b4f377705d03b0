/*
 * A recently played shared user playlist entry adding track identifiers, duration, track count and
 * sharing URL to the MusicItem fields; instances exist only through its Builder, whose build
 * enforces the base required attributes.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public final class RecentlyPlayedSharedUserPlaylist extends MusicItem {
  @Nullable
  private String trackAsin;
  @Nullable
  private String trackLuid;
  @Nullable
  private Integer durationSeconds;
  @Nullable
  private Integer trackCount;
  @Nullable
  private String sharingUrl;

  @Nullable
  public String getTrackAsin() {
    return this.trackAsin;
  }

  @Nullable
  public String getTrackLuid() {
    return this.trackLuid;
  }

  private RecentlyPlayedSharedUserPlaylist() {
  }

  public static final class Builder extends MusicItem.Builder<RecentlyPlayedSharedUserPlaylist, RecentlyPlayedSharedUserPlaylist.Builder> {
    public Builder() {
    }

    /**
     * Gives the base builder the single instance that every setter, inherited or local, writes
     * into.
     */
    protected RecentlyPlayedSharedUserPlaylist createObject() {
      return new RecentlyPlayedSharedUserPlaylist();
    }

    /**
     * Overwrites any earlier value, so calling it twice keeps the last one.
     */
    public final Builder trackAsin(@Nullable String trackAsin) {
      this.object.trackAsin = trackAsin;
      return this.thisObject;
    }

    public final Builder trackLuid(@Nullable String trackLuid) {
      this.object.trackLuid = trackLuid;
      return this.thisObject;
    }

    public final Builder durationSeconds(@Nullable Integer durationSeconds) {
      this.object.durationSeconds = durationSeconds;
      return this.thisObject;
    }

    /**
     * Nullable and unchecked: null means no count was supplied, and zero or negative values are
     * stored as given.
     */
    public final Builder trackCount(@Nullable Integer trackCount) {
      this.object.trackCount = trackCount;
      return this.thisObject;
    }

    public final Builder sharingUrl(@Nullable String sharingUrl) {
      this.object.sharingUrl = sharingUrl;
      return this.thisObject;
    }

    protected Builder thisObject() {
      return this;
    }
  }
}

/*
 * A recently played album entry that adds artist and track identifiers to the MusicItem fields;
 * instances come only from its Builder, which inherits the required entityId, title and timestamp
 * check.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public final class RecentlyPlayedAlbum extends MusicItem {
  @Nullable
  private String catalogArtistId;
  @Nullable
  private String artistName;
  @Nullable
  private String trackAsin;
  @Nullable
  private String trackLuid;

  @Nullable
  public String getTrackAsin() {
    return this.trackAsin;
  }

  @Nullable
  public String getTrackLuid() {
    return this.trackLuid;
  }

  /**
   * Private so that only the nested Builder, through createObject, can create instances.
   */
  private RecentlyPlayedAlbum() {
  }

  public static final class Builder extends MusicItem.Builder<RecentlyPlayedAlbum, RecentlyPlayedAlbum.Builder> {
    public Builder() {
    }

    protected RecentlyPlayedAlbum createObject() {
      return new RecentlyPlayedAlbum();
    }

    /**
     * Writes straight into the instance being built; the value is optional and not part of the
     * required-attribute check.
     */
    public final Builder catalogArtistId(@Nullable String catalogArtistId) {
      this.object.catalogArtistId = catalogArtistId;
      return this.thisObject;
    }

    public final Builder artistName(@Nullable String artistName) {
      this.object.artistName = artistName;
      return this.thisObject;
    }

    public final Builder trackAsin(@Nullable String trackAsin) {
      this.object.trackAsin = trackAsin;
      return this.thisObject;
    }

    public final Builder trackLuid(@Nullable String trackLuid) {
      this.object.trackLuid = trackLuid;
      return this.thisObject;
    }

    protected Builder thisObject() {
      return this;
    }
  }
}

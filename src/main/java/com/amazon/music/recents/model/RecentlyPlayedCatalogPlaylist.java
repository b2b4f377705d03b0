/*
 * A recently played catalog playlist entry adding track identifiers, duration, genre, parent
 * playlist and description to the MusicItem fields; only its Builder creates instances, and build
 * still requires entityId, title and timestamp.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public final class RecentlyPlayedCatalogPlaylist extends MusicItem {
  @Nullable
  private String trackAsin;
  @Nullable
  private String trackLuid;
  @Nullable
  private Integer durationSeconds;
  @Nullable
  private String genre;
  @Nullable
  private String parentPlaylist;
  @Nullable
  private String description;

  @Nullable
  public String getTrackAsin() {
    return this.trackAsin;
  }

  @Nullable
  public String getTrackLuid() {
    return this.trackLuid;
  }

  private RecentlyPlayedCatalogPlaylist() {
  }

  /**
   * Binds the base builder's type parameters to this class, so object is typed
   * RecentlyPlayedCatalogPlaylist and these setters can write its private fields directly.
   */
  public static final class Builder extends MusicItem.Builder<RecentlyPlayedCatalogPlaylist, RecentlyPlayedCatalogPlaylist.Builder> {
    public Builder() {
    }

    protected RecentlyPlayedCatalogPlaylist createObject() {
      return new RecentlyPlayedCatalogPlaylist();
    }

    public final Builder trackAsin(@Nullable String trackAsin) {
      this.object.trackAsin = trackAsin;
      return this.thisObject;
    }

    public final Builder trackLuid(@Nullable String trackLuid) {
      this.object.trackLuid = trackLuid;
      return this.thisObject;
    }

    /**
     * Stored as given with no range check; null means no duration was supplied.
     */
    public final Builder durationSeconds(@Nullable Integer durationSeconds) {
      this.object.durationSeconds = durationSeconds;
      return this.thisObject;
    }

    public final Builder genre(@Nullable String genre) {
      this.object.genre = genre;
      return this.thisObject;
    }

    public final Builder parentPlaylist(@Nullable String parentPlaylist) {
      this.object.parentPlaylist = parentPlaylist;
      return this.thisObject;
    }

    public final Builder description(@Nullable String description) {
      this.object.description = description;
      return this.thisObject;
    }

    /**
     * Returned from every setter; the base builder caches it in thisObject during construction.
     */
    protected Builder thisObject() {
      return this;
    }
  }
}

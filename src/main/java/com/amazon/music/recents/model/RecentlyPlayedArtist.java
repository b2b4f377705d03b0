/*
 * A recently played artist entry carrying an optional track title and track identifiers alongside
 * the MusicItem fields, created only through its Builder.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public class RecentlyPlayedArtist extends MusicItem {
  @Nullable
  private String trackTitle;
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

  private RecentlyPlayedArtist() {
  }

  public static final class Builder extends MusicItem.Builder<RecentlyPlayedArtist, RecentlyPlayedArtist.Builder> {
    public Builder() {
    }

    /**
     * Called by the base builder while it is still being constructed, so it must do nothing but
     * create the empty instance.
     */
    protected RecentlyPlayedArtist createObject() {
      return new RecentlyPlayedArtist();
    }

    public final Builder trackTitle(@Nullable String trackTitle) {
      this.object.trackTitle = trackTitle;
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

    /**
     * Returning this lets inherited setters such as title chain into trackAsin with the subclass
     * type.
     */
    protected Builder thisObject() {
      return this;
    }
  }
}

/*
 * A recently played station entry adding track identifiers and an explicit-content flag to the
 * MusicItem fields, built only through its Builder.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

public final class RecentlyPlayedStation extends MusicItem {
  @Nullable
  private String trackAsin;
  @Nullable
  private String trackLuid;
  @Nullable
  private Boolean isExplicit;

  @Nullable
  public String getTrackAsin() {
    return this.trackAsin;
  }

  @Nullable
  public String getTrackLuid() {
    return this.trackLuid;
  }

  /**
   * Returns null when the builder never set the flag, so callers should not unbox it directly.
   */
  @Nullable
  public Boolean getIsExplicit() {
    return this.isExplicit;
  }

  private RecentlyPlayedStation() {
  }

  public static final class Builder extends MusicItem.Builder<RecentlyPlayedStation, RecentlyPlayedStation.Builder> {
    public Builder() {
    }

    protected RecentlyPlayedStation createObject() {
      return new RecentlyPlayedStation();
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
     * Like the base flags, the value may be null to leave the explicit flag unset.
     */
    public final Builder isExplicit(@Nullable Boolean isExplicit) {
      this.object.isExplicit = isExplicit;
      return this.thisObject;
    }

    protected Builder thisObject() {
      return this;
    }
  }
}

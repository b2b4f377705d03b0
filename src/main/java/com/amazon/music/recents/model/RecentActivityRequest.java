/*
 * The three required values go through createBuilder. The optional activity types, content
 * qualities and identity token stay null unless a with* method sets them. The private constructor
 * means instances come only from Builder.build, which copies the builder's current values into
 * final fields.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

import com.amazon.musicensembleservice.AllowedParentalControls;

import java.util.List;

/**
 * A request for the customer's recent activity of every entity type. Like
 * RecentTrackActivityRequest, nothing is validated and lists are kept by reference.
 */
public class RecentActivityRequest {
  private final String musicTerritory;
  private final String deviceId;
  private final String deviceType;
  /**
   * Null means the caller set no activity type filter, not an empty one.
   */
  @Nullable
  private final List<ActivityType> activityTypes;
  @Nullable
  private final List<ContentQuality> contentQualities;
  @Nullable
  private final String musicRequestIdentityContextToken;

  /**
   * Copies field by field, so a later with* call on the same builder does not change a request
   * that was already built.
   */
  private RecentActivityRequest(final Builder builder) {
    this.musicTerritory = builder.musicTerritory;
    this.deviceId = builder.deviceId;
    this.deviceType = builder.deviceType;
    this.activityTypes = builder.activityTypes;
    this.contentQualities = builder.contentQualities;
    this.musicRequestIdentityContextToken = builder.musicRequestIdentityContextToken;
  }

  public static Builder createBuilder(final String musicTerritory, final String deviceId, final String deviceType) {
    return new Builder(musicTerritory, deviceId, deviceType);
  }

  public String getMusicTerritory() {
    return this.musicTerritory;
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  public String getDeviceType() {
    return this.deviceType;
  }

  @Nullable
  public List<ActivityType> getActivityTypes() {
    return this.activityTypes;
  }

  @Nullable
  public List<ContentQuality> getContentQualities() {
    return this.contentQualities;
  }

  @Nullable
  public String getMusicRequestIdentityContextToken() {
    return this.musicRequestIdentityContextToken;
  }

  /**
   * No parental controls are sent with recent activity requests.
   */
  public AllowedParentalControls getAllowedParentalControls() {
    // Always null, whatever the builder held.
    return null;
  }

  /**
   * Its optional fields are not final, so a with* method called twice keeps the last value. Each
   * with* returns the same builder so calls can be chained.
   */
  public static final class Builder {
    private final String musicTerritory;
    private final String deviceId;
    private final String deviceType;
    private List<ActivityType> activityTypes;
    private List<ContentQuality> contentQualities;
    private String musicRequestIdentityContextToken;

    private Builder(final String musicTerritory, final String deviceId, final String deviceType) {
      this.musicTerritory = musicTerritory;
      this.deviceId = deviceId;
      this.deviceType = deviceType;
    }

    public Builder withActivityTypes(@Nullable final List<ActivityType> activityTypes) {
      this.activityTypes = activityTypes;
      return this;
    }

    public Builder withContentQualities(@Nullable final List<ContentQuality> contentQualities) {
      this.contentQualities = contentQualities;
      return this;
    }

    public Builder withMusicRequestIdentityContextToken(@Nullable final String token) {
      this.musicRequestIdentityContextToken = token;
      return this;
    }

    /**
     * Each call returns a new request. One builder can therefore produce several requests that
     * share its list references.
     */
    public RecentActivityRequest build() {
      return new RecentActivityRequest(this);
    }
  }
}

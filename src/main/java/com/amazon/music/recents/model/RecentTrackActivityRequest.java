/*
 * Immutable set of parameters for a recent track activity query: territory, device id and type and
 * activity types are passed to the Builder constructor, while page token and content qualities are
 * optional chained setters. Builder.build copies its current values into a new request on each
 * call, so one builder can produce several requests.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

import com.amazon.musicensembleservice.AllowedParentalControls;

import java.util.List;

public class RecentTrackActivityRequest {
  private final String musicTerritory;
  private final String deviceId;
  private final String deviceType;
  private final List<ActivityType> activityTypes;
  @Nullable
  private final String pageToken;
  @Nullable
  private final List<ContentQuality> contentQualities;
  private final String musicRequestIdentityContextToken;

  /**
   * Values are stored as given with no null checks, and lists are kept by reference, so a caller
   * that later changes activityTypes or contentQualities changes this request too.
   */
  public RecentTrackActivityRequest(String musicTerritory,
                                    String deviceId,
                                    String deviceType,
                                    List<ActivityType> activityTypes,
                                    @Nullable String pageToken,
                                    @Nullable List<ContentQuality> contentQualities,
                                    String musicRequestIdentityContextToken,
                                    AllowedParentalControls allowedParentalControls) {
    this.musicTerritory = musicTerritory;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.activityTypes = activityTypes;
    this.pageToken = pageToken;
    this.contentQualities = contentQualities;
    this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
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

  public List<ActivityType> getActivityTypes() {
    return this.activityTypes;
  }

  @Nullable
  public String getPageToken() {
    return this.pageToken;
  }

  @Nullable
  public List<ContentQuality> getContentQualities() {
    return this.contentQualities;
  }

  public String getMusicRequestIdentityContextToken() {
    return this.musicRequestIdentityContextToken;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return null;
  }

  public static final class Builder {
    private String musicTerritory;
    private String deviceId;
    private String deviceType;
    private List<ActivityType> activityTypes;
    @Nullable
    private String pageToken;
    @Nullable
    private List<ContentQuality> contentQualities;
    private String musicRequestIdentityContextToken;

    /**
     * The four constructor arguments are the values every request carries; nothing here checks
     * them for null or emptiness.
     */
    public Builder(String musicTerritory, String deviceId, String deviceType, List<ActivityType> activityTypes) {
      this.musicTerritory = musicTerritory;
      this.deviceId = deviceId;
      this.deviceType = deviceType;
      this.activityTypes = activityTypes;
    }

    /**
     * Null is accepted and leaves the field null, the same as never calling this setter.
     */
    public final Builder pageToken(@Nullable String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    public final Builder contentQualities(@Nullable List<ContentQuality> contentQualities) {
      this.contentQualities = contentQualities;
      return this;
    }

    /**
     * Each call builds a fresh request from the builder's current fields, so changing pageToken
     * between calls yields requests that differ only in that value.
     */
    public final RecentTrackActivityRequest build() {
      return new RecentTrackActivityRequest(this.musicTerritory, this.deviceId, this.deviceType, this.activityTypes, this.pageToken, this.contentQualities, this.musicRequestIdentityContextToken, null);
    }
  }
}

/*
 * Immutable parameters for an unfiltered recent track activity query: territory and device id and
 * type are required through the Builder constructor, while a time window, two Boolean options, a
 * result cap and a page token are optional. The with setters fill the builder and build copies the
 * current values into a new request, so a setter left uncalled leaves its field null.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

import java.util.Date;

public final class RecentUnfilteredTrackActivityRequest {
  private final String musicTerritory;
  private final String deviceId;
  private final String deviceType;
  /**
   * Each nullable field is null when its setter was never called, so readers must treat null as
   * not given rather than as false or zero.
   */
  @Nullable
  private final Date startTime;
  @Nullable
  private final Date endTime;
  @Nullable
  private final Boolean filterMoreThanThirtySeconds;
  @Nullable
  private final Boolean flatten;
  @Nullable
  private final Integer maxResults;
  @Nullable
  private final String pageToken;

  /**
   * The constructor checks nothing: it does not require startTime to precede endTime, maxResults
   * to be positive or any argument to be non-null.
   */
  public RecentUnfilteredTrackActivityRequest(String musicTerritory,
                                              String deviceId,
                                              String deviceType,
                                              @Nullable Date startTime,
                                              @Nullable Date endTime,
                                              @Nullable Boolean filterMoreThanThirtySeconds,
                                              @Nullable Boolean flatten,
                                              @Nullable Integer maxResults,
                                              @Nullable String pageToken) {
    this.musicTerritory = musicTerritory;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    // Date is mutable and is stored by reference, so changing the passed Date later also changes
    // this request's time window.
    this.startTime = startTime;
    this.endTime = endTime;
    this.filterMoreThanThirtySeconds = filterMoreThanThirtySeconds;
    this.flatten = flatten;
    this.maxResults = maxResults;
    this.pageToken = pageToken;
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
  public Date getStartTime() {
    return this.startTime;
  }

  @Nullable
  public Date getEndTime() {
    return this.endTime;
  }

  @Nullable
  public Boolean getFilterMoreThanThirtySeconds() {
    return this.filterMoreThanThirtySeconds;
  }

  @Nullable
  public Boolean getFlatten() {
    return this.flatten;
  }

  @Nullable
  public Integer getMaxResults() {
    return this.maxResults;
  }

  @Nullable
  public String getPageToken() {
    return this.pageToken;
  }

  public static final class Builder {
    private String musicTerritory;
    private String deviceId;
    private String deviceType;
    @Nullable
    private Date startTime;
    @Nullable
    private Date endTime;
    @Nullable
    private Boolean filterMoreThanThirtySeconds;
    @Nullable
    private Boolean flatten;
    @Nullable
    private Integer maxResults;
    @Nullable
    private String pageToken;

    public Builder(String musicTerritory, String deviceId, String deviceType) {
      this.musicTerritory = musicTerritory;
      this.deviceId = deviceId;
      this.deviceType = deviceType;
    }

    /**
     * Setters return the same builder for chaining and accept null, which returns the field to
     * unset.
     */
    public Builder withStartTime(Date startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder withEndTime(Date endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder withFilterMoreThanThirtySeconds(Boolean filterMoreThanThirtySeconds) {
      this.filterMoreThanThirtySeconds = filterMoreThanThirtySeconds;
      return this;
    }

    public Builder withFlatten(Boolean flatten) {
      this.flatten = flatten;
      return this;
    }

    public Builder withMaxResults(Integer maxResults) {
      this.maxResults = maxResults;
      return this;
    }

    public Builder withPageToken(String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    /**
     * A new request is created on every call from the builder's current fields, so one builder can
     * be adjusted and built again, e.g. with a new page token, without affecting earlier requests
     * except through shared Date objects.
     */
    public RecentUnfilteredTrackActivityRequest build() {
      return new RecentUnfilteredTrackActivityRequest(this.musicTerritory, this.deviceId, this.deviceType, this.startTime, this.endTime, this.filterMoreThanThirtySeconds, this.flatten, this.maxResults, this.pageToken);
    }
  }
}

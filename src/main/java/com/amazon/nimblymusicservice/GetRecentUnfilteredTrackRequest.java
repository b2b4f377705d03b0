/*
 * Holds the parameters of one query for track plays over a time window as plain mutable
 * properties, each set on its own before the request is used. Paging runs through pageToken and
 * maxResults. Because equals and hashCode cover every field, each page of the same query is a
 * distinct value.
 */
package com.amazon.nimblymusicservice;

import java.util.Date;
import java.util.Objects;

/**
 * Asks for every track play between two times, including short ones unless
 * filterMoreThanThirtySeconds is set.
 */
public class GetRecentUnfilteredTrackRequest {
    /**
     * Every field is a wrapper or reference type, so null means a value was never set, not false
     * or zero.
     */
    private String deviceId;
    private String deviceType;
    private String musicTerritory;
    /**
     * The setters store the Date objects as passed, so changing one after it is set also changes
     * this request's equals and hashCode.
     */
    private Date startTime;
    private Date endTime;
    private Boolean filterMoreThanThirtySeconds;
    private Boolean flatten;
    /**
     * This is an Integer rather than an int, so an unset page size (null) differs from an explicit
     * 0.
     */
    private Integer maxResults;
    private String pageToken;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public void setMusicTerritory(final String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getFilterMoreThanThirtySeconds() {
        return filterMoreThanThirtySeconds;
    }

    public void setFilterMoreThanThirtySeconds(final Boolean filterMoreThanThirtySeconds) {
        this.filterMoreThanThirtySeconds = filterMoreThanThirtySeconds;
    }

    public Boolean getFlatten() {
        return flatten;
    }

    public void setFlatten(final Boolean flatten) {
        this.flatten = flatten;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(final Integer maxResults) {
        this.maxResults = maxResults;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(final String pageToken) {
        this.pageToken = pageToken;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final GetRecentUnfilteredTrackRequest that = (GetRecentUnfilteredTrackRequest) other;
        // The getClass check means a subclass instance never equals a plain request.
        // Objects.equals treats two nulls as equal, so two requests that set only the same device
        // id compare equal, and giving one of them a pageToken makes them differ.
        return Objects.equals(deviceId, that.deviceId)
                && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(musicTerritory, that.musicTerritory)
                && Objects.equals(startTime, that.startTime)
                && Objects.equals(endTime, that.endTime)
                && Objects.equals(filterMoreThanThirtySeconds, that.filterMoreThanThirtySeconds)
                && Objects.equals(flatten, that.flatten)
                && Objects.equals(maxResults, that.maxResults)
                && Objects.equals(pageToken, that.pageToken);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal requests hash alike and can
        // serve as map keys.
        return Objects.hash(deviceId, deviceType, musicTerritory, startTime, endTime, filterMoreThanThirtySeconds, flatten, maxResults, pageToken);
    }
}

/*
 * A mutable set of inputs for one page of track activity. Paging is driven by pageToken, which the
 * caller sets from a previous response. GetRecentTrackActivityRequestSerializer writes all seven
 * fields as JSON. equals and hashCode compare every field, nulls included.
 */
package com.amazon.nimblymusicservice;

import java.util.List;
import java.util.Objects;

/**
 * Asks the recent activity service for the tracks the customer played lately, one page at a time.
 */
public class GetRecentTrackActivityRequest {
    private String deviceId;
    private String deviceType;
    private String musicTerritory;
    /**
     * Held and sent unchanged; nothing in this class parses it. A null token and a set token make
     * unequal requests.
     */
    private String pageToken;
    private List<String> activityTypeFilters;
    /**
     * Both list setters keep the caller's reference. Later changes to that list show up in equals,
     * in hashCode and in what is serialized.
     */
    private List<String> features;
    private String musicRequestIdentityContextToken;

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

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(final String pageToken) {
        this.pageToken = pageToken;
    }

    public List<String> getActivityTypeFilters() {
        return activityTypeFilters;
    }

    public void setActivityTypeFilters(final List<String> activityTypeFilters) {
        this.activityTypeFilters = activityTypeFilters;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(final List<String> features) {
        this.features = features;
    }

    public String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    public void setMusicRequestIdentityContextToken(final String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required, so subclass instances never compare equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final GetRecentTrackActivityRequest that = (GetRecentTrackActivityRequest) other;
        // Lists compare in element order, and two null fields count as equal.
        return Objects.equals(deviceId, that.deviceId)
                && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(musicTerritory, that.musicTerritory)
                && Objects.equals(pageToken, that.pageToken)
                && Objects.equals(activityTypeFilters, that.activityTypeFilters)
                && Objects.equals(features, that.features)
                && Objects.equals(musicRequestIdentityContextToken, that.musicRequestIdentityContextToken);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal requests share a hash.
        return Objects.hash(deviceId, deviceType, musicTerritory, pageToken, activityTypeFilters, features, musicRequestIdentityContextToken);
    }
}

/*
 * A mutable set of request inputs: device identity, territory, an optional result cap, three
 * string-list filters and an identity token. equals and hashCode use all eight fields, so two
 * requests match only when every field matches, nulls included.
 */
package com.amazon.nimblymusicservice;

import java.util.List;
import java.util.Objects;

/**
 * Asks the recent activity service for what the customer played lately, grouped by activity type.
 */
public class GetRecentActivityRequest {
    private String deviceId;
    private String deviceType;
    private String musicTerritory;
    /**
     * Boxed, so "not set" (null) stays distinct from 0. Nothing here checks its range.
     */
    private Integer maxResultSize;
    /**
     * The list setters store the caller's reference as given. Changing that list afterwards
     * changes this request's equals and hashCode.
     */
    private List<String> activityTypeFilters;
    private List<String> entityTypeFilters;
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

    public Integer getMaxResultSize() {
        return maxResultSize;
    }

    public void setMaxResultSize(final Integer maxResultSize) {
        this.maxResultSize = maxResultSize;
    }

    public List<String> getActivityTypeFilters() {
        return activityTypeFilters;
    }

    public void setActivityTypeFilters(final List<String> activityTypeFilters) {
        this.activityTypeFilters = activityTypeFilters;
    }

    public List<String> getEntityTypeFilters() {
        return entityTypeFilters;
    }

    public void setEntityTypeFilters(final List<String> entityTypeFilters) {
        this.entityTypeFilters = entityTypeFilters;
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
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // request, and equals stays symmetric.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final GetRecentActivityRequest that = (GetRecentActivityRequest) other;
        // Objects.equals counts two nulls as equal. Lists are compared element by element in
        // order, so ["A","B"] differs from ["B","A"].
        return Objects.equals(deviceId, that.deviceId)
                && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(musicTerritory, that.musicTerritory)
                && Objects.equals(maxResultSize, that.maxResultSize)
                && Objects.equals(activityTypeFilters, that.activityTypeFilters)
                && Objects.equals(entityTypeFilters, that.entityTypeFilters)
                && Objects.equals(features, that.features)
                && Objects.equals(musicRequestIdentityContextToken, that.musicRequestIdentityContextToken);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal requests hash equally. A
        // request used as a hash key must not have its lists changed afterwards, or it will not be
        // found again.
        return Objects.hash(deviceId, deviceType, musicTerritory, maxResultSize, activityTypeFilters, entityTypeFilters, features, musicRequestIdentityContextToken);
    }
}

package com.amazon.music.recommendation;

import org.apache.commons.lang3.Validate;

/**
 * Represents a request for a widget containing Browse recommendations
 */
public class BrowseRequest implements RecommendationRequest {

    private final String requestedContent;
    private final String deviceId;
    private final String deviceType;
    private final int maxCount;
    /**
     * Both fields are optional. The filter defaults to false, so explicit content is allowed, and
     * the token defaults to null.
     */
    private boolean isExplicitFilterEnabled;
    private String musicRequestIdentityContextToken;

    /**
     * Represents a request for a widget containing Browse recommendations
     *
     * @param maxCount              maximum number of items in the widget, must be strictly positive
     * @param requestedContent      requested content, one of {@link RecommendationsContentSelector} values
     * @param deviceId              customer device ID
     * @param deviceType            Device type id
     * @throws IllegalArgumentException thrown if one of {@code maxCount}, {@code deviceId} or {@code deviceType} is incorrect
     */
    public BrowseRequest(final int maxCount, final RecommendationsContentSelector requestedContent, final String deviceId, final String deviceType) {
        // maxCount is checked before the ids, so a bad count is reported first even when the ids
        // are also invalid.
        Validate.isTrue(maxCount > 0, "maxCount must be strictly positive");
        this.deviceId = Validate.notEmpty(deviceId, "deviceId cannot be empty or null");
        this.deviceType = Validate.notEmpty(deviceType, "deviceType cannot be empty or null");
        this.maxCount = maxCount;
        // A null requestedContent throws NullPointerException here, after the Validate checks have
        // passed.
        this.requestedContent = requestedContent.value;
    }

    int getMaxCount() {
        return maxCount;
    }

    String getRequestedContent() {
        return requestedContent;
    }

    String getDeviceId() {
        return deviceId;
    }

    String getDeviceType() {
        return deviceType;
    }

    boolean isExplicitFilterEnabled() {
        return isExplicitFilterEnabled;
    }

    String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    /**
     * Set isExplicitFilterEnabled to true in order to enable explicit filter,
     * false, if explicit filter should not be used
     *
     * @param isExplicitFilterEnabled to enable or not explicit filter
     * @return this
     */
    public BrowseRequest setExplicitFilterEnabled(boolean isExplicitFilterEnabled) {
        // Both setters return this so calls can be chained after the constructor.
        this.isExplicitFilterEnabled = isExplicitFilterEnabled;
        return this;
    }

    public BrowseRequest setMusicRequestIdentityContextToken(String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
        return this;
    }

}

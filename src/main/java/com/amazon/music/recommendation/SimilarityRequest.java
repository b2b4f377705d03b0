package com.amazon.music.recommendation;

import org.apache.commons.lang3.Validate;

/**
 * A similarity recommendation request.
 */
public final class SimilarityRequest implements RecommendationRequest {

    private final int itemsCount;
    private final String asin;
    private final String requestedContent;
    private final String deviceType;
    private final String deviceId;
    /**
     * The filter flag and identity token are the only mutable fields. Set them through the chained
     * setters before the request is handed over, because the provider reads them when it builds
     * each service request.
     */
    private boolean isExplicitFilterEnabled;
    private String musicRequestIdentityContextToken;

    /**
     * Constructor.
     *
     * @param itemsCount the number of items to return
     * @param asin item's ASIN to compare against in similarity recommendations
     * @param requestedContent specifies a filter on the
     *        content returned in similarity recommendations
     * @param deviceId the unique id of the device requesting the recommendation
     * @param deviceType the device type of the device requesting the recommendation
     */
    public SimilarityRequest(int itemsCount, String asin,
                             RecommendationsContentSelector requestedContent,
                             String deviceId, String deviceType) {
        // itemsCount becomes the per-widget maximum, so zero or negative values are rejected. asin
        // is only checked for null, so an empty string passes.
        Validate.isTrue(itemsCount > 0, "itemsCount must be strictly positive.");
        Validate.notNull(asin, "asin can't be null");

        // Validate.notEmpty returns its argument, so the check and the assignment share one
        // statement, and null or "" fail with the given message.
        this.deviceId = Validate.notEmpty(deviceId, "deviceId cannot be empty or null");
        this.deviceType = Validate.notEmpty(deviceType, "deviceType cannot be empty or null");
        this.itemsCount = itemsCount;
        this.asin = asin;
        // Only the selector's string value is kept, since that is what the service request
        // carries.
        this.requestedContent = requestedContent.value;
    }

    int getItemsCount() {
        return itemsCount;
    }

    String getAsin() {
        return asin;
    }

    String getRequestedContent() {
        return requestedContent;
    }

    String getDeviceType() {
        return deviceType;
    }

    String getDeviceId() {
        return deviceId;
    }

    boolean isExplicitFilterEnabled() {
        return isExplicitFilterEnabled;
    }

    String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    /**
     * Sets if the explicit content filter is enabled or disabled.
     *
     * @param isExplicitFilterEnabled True if explicit content should be excluded,
     *                                otherwise false.
     *
     * @return The instance for convenience.
     */
    public SimilarityRequest setExplicitFilterEnabled(boolean isExplicitFilterEnabled) {
        this.isExplicitFilterEnabled = isExplicitFilterEnabled;
        return this;
    }

    /**
     * Sets the musicRequestIdentityContextToken to be used for a request.
     *
     * @param musicRequestIdentityContextToken the music request identity token.
     *
     * @return The instance for convenience.
     */
    public SimilarityRequest setMusicRequestIdentityContextToken(String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
        return this;
    }
}

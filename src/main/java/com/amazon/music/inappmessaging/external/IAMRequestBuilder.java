package com.amazon.music.inappmessaging.external;

/**
 * The request builder for the IAM library
 * IAMRequest iamRequest = new IAMRequestBuilder().withTrigger("AppStart").shouldThrottle(true).build()
 */
public final class IAMRequestBuilder {

    /**
     * If true, IAM content will not be shown if frequency restrictions dictate that it should be throttled.
     */
    private boolean throttle;

    /**
     * The program identifier in the IAM system. This can also be referred to as <i>trigger<i>
     */
    private String trigger;

    /**
     * The campaign identifier in the IAM system. When supplied:
     * <br> - An attempt will be made to display the associated campaign.
     * <br> - Casesensitive
     * <br> - The program associated with the campaign must be passed in via the trigger parameter
     * <br> - Request will fail if displaying this campaign is throttled or otherwise unsupported
     */
    private String campaignId;

    /**
     * The campaign category in the IAM system. When supplied:
     * <br> - An attempt will be made to display a campaign corresponding to this category
     * <br> - Casesensitive
     * <br> - The program associated with the campaign must be passed in via the trigger parameter
     * <br> - Request will fail if displaying a campaign in this category is throttled or otherwise unsupported
     */
    private String category;

    // Setters
    /**
     * Set whether {@link InAppMessageClientApi#displayInAppMessage(FragmentManager, Context, IAMRequest, Boolean, Boolean)}
     * should check throttling
     * @param throttle
     *      whether {@link InAppMessageClientApi#displayInAppMessage(FragmentManager, Context, IAMRequest, Boolean, Boolean)}
     * should check throttling
     * @return IAMRequestBuilder
     */
    public IAMRequestBuilder shouldThrottle(final boolean throttle) {
        // Defaults to false when shouldThrottle is never called, and build passes it through
        // unchanged.
        this.throttle = throttle;
        return this;
    }

    /**
     * Sets the program identifier in the IAM system
     * @param trigger
     *      name of trigger
     * @return IAMRequestBuilder
     */
    public IAMRequestBuilder withTrigger(final String trigger) {
        // No null or empty check is done here. Repeated calls overwrite, so the last value wins.
        this.trigger = trigger;
        return this;
    }

    /**
     * Sets the campaign identifier in the IAM system
     * @param campaignId
     *      name of campaign
     * @return IAMRequestBuilder
     */
    public IAMRequestBuilder withCampaignId(final String campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    /**
     * Sets the campaign category in the IAM system
     * @param category
     *      name of category
     * @return IAMRequestBuilder
     */
    public IAMRequestBuilder withCategory(final String category) {
        this.category = category;
        return this;
    }

    // Build

    public IAMRequest build() {
        // Nothing is validated here, so an unset trigger, campaignId or category reaches
        // IAMRequest as null. The builder can be reused, and each call makes a new request from
        // the current field values.
        return new IAMRequest(
            this.throttle,
            this.trigger,
            this.campaignId,
            this.category
        );
    }
    
}

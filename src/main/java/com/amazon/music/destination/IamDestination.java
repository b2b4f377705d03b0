/*
 * Destination holding a throttle flag, a campaign id and a category, plus the referrer and tag
 * passed to its parent; all values are fixed at construction.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class IamDestination extends Destination {

    private final boolean throttle;
    /**
     * Campaign id and category are stored as given, with no null check.
     */
    private final String campaignId;
    private final String category;

    public IamDestination(final String referrer, final String tag, final boolean throttle, String campaignId, String category) {
        super(referrer, tag);
        this.throttle = throttle;
        this.campaignId = campaignId;
        this.category = category;
    }

    public boolean getThrottle() {
        return throttle;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCategory() {
        return category;
    }
}

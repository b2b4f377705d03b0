/*
 * A recent station entry that maps subscription tier names to tier details, holding parental
 * controls, on top of the base fields.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Map;
import java.util.Objects;

/**
 * A recently played station, with what it offers per subscription tier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentStationActivity extends RecentActivityData {
    private String entityIdType;
    /**
     * The map is stored as given. Map.equals ignores entry order, but every key must appear on
     * both sides with values equal under SubscriptionTierDetail.equals, and a null map does not
     * equal an empty one.
     */
    private Map<String, SubscriptionTierDetail> subscriptionTierToDetails;

    public String getEntityIdType() {
        return entityIdType;
    }

    public void setEntityIdType(final String entityIdType) {
        this.entityIdType = entityIdType;
    }

    public Map<String, SubscriptionTierDetail> getSubscriptionTierToDetails() {
        return subscriptionTierToDetails;
    }

    public void setSubscriptionTierToDetails(final Map<String, SubscriptionTierDetail> subscriptionTierToDetails) {
        this.subscriptionTierToDetails = subscriptionTierToDetails;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        final RecentStationActivity that = (RecentStationActivity) other;
        return Objects.equals(entityIdType, that.entityIdType)
                && Objects.equals(subscriptionTierToDetails, that.subscriptionTierToDetails);
    }

    @Override
    public int hashCode() {
        // The hash includes the whole map, so each call walks every entry.
        return Objects.hash(super.hashCode(), entityIdType, subscriptionTierToDetails);
    }
}

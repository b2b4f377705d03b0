/*
 * Wraps one tier's parental controls so a station's tier map can hold them, with equality and hash
 * taken from that single object.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * What an entity offers under one subscription tier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscriptionTierDetail {
    private ParentalControls parentalControls;

    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    public void setParentalControls(final ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final SubscriptionTierDetail that = (SubscriptionTierDetail) other;
        // Delegates to ParentalControls.equals, which compares its flag text, and two details with
        // null controls are equal.
        return Objects.equals(parentalControls, that.parentalControls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentalControls);
    }
}

package com.amazon.music.subscription;

import org.apache.commons.lang3.Validate;

/**
 * Definition of objects returned when checking for content access eligibility.
 */
public final class ContentAccessResult {
    /**
     * Results are immutable and can only be created through the two package-private factories
     * below.
     */
    private final boolean accessible;
    private final Reason reason;

    /**
     * Describe the reason as to why a user can or cannot access content given the {@link ContentAccessType}.
     */
    public enum Reason {
        // user has required benefits
        HAS_ACCESS,

        // account has been locked.
        ACCOUNT_LOCKED,

        // account has not been verified yet.
        ACCOUNT_NOT_VERIFIED,

        // account has not accepted the terms of use
        TERMS_OF_USE_NOT_ACCEPTED,

        // device is not authorized with user's account.
        DEVICE_NOT_AUTHORIZED,

        // device is not Prime authorized with user's account.
        DEVICE_NOT_PRIME_AUTHORIZED,

        // user is not in a marketplace that supports the passed in ContentAccessType
        MARKETPLACE_NOT_SUPPORTED,

        // customer has a Hawkfire home subscription
        CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION,

        // customer does not have any Hawkfire subscription
        CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION,

        // user has no Sonic Rush subscription
        CUSTOMER_HAS_NO_SONIC_RUSH_SUBSCRIPTION,

        // customer does not have any Prime subscription
        CUSTOMER_HAS_NO_PRIME_SUBSCRIPTION,

        // user has no Nightwing subscription
        CUSTOMER_HAS_NO_NIGHTWING_SUBSCRIPTION,

        // the Nightwing tier restricts access
        NIGHTWING_TIER_RESTRICTIONS,

        //customer data is not ready. The call should be retried later
        CUSTOMER_DATA_NOT_READY,

        //account has not been created
        ACCOUNT_NOT_CREATED,

        //account is invalid
        ACCOUNT_INVALID,

        //the BOP tier restricts access
        BOP_TIER_RESTRICTIONS,

    }

    private ContentAccessResult(boolean accessible, Reason reason) {
        this.accessible = accessible;
        this.reason = reason;
    }

    /**
     * Check this first; getReason explains the outcome either way.
     */
    public boolean isAccessible() {
        return accessible;
    }

    /**
     * The result displays whether the user can access content with the {@link ContentAccessType} passed into the completion block.
     *
     * @return the reason the user is able/not able to access content given the {@link ContentAccessType}.
     */
    public Reason getReason() {
        return reason;
    }

    /**
     * A successful result is always paired with HAS_ACCESS.
     */
    static ContentAccessResult successfulContentAccessResult() {
        return new ContentAccessResult(true, Reason.HAS_ACCESS);
    }

    /**
     * The reason is required; null throws NullPointerException. Callers pass a failure reason
     * rather than HAS_ACCESS.
     */
    static ContentAccessResult failedContentAccessResult(Reason reason) {
        Validate.notNull(reason, "reason must not be null");
        return new ContentAccessResult(false, reason);
    }
}

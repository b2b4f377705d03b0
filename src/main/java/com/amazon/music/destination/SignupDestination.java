/*
 * Signup destination that extends the web destination base with a tier and a mutable confirmation
 * flag; the query parameters, referrer and tag are passed to that base.
 */
package com.amazon.music.destination;

import java.util.Map;

public class SignupDestination extends AbstractWebDestination {
    private final DeeplinkTier tier;
    /**
     * Not final: it defaults to false and changes only through setUserConfirmationRequired after
     * construction.
     */
    private boolean userConfirmationRequired;

    public SignupDestination(final DeeplinkTier tier, final Map<String, String> queryParams, final String referrer, final String tag) {
        super(queryParams, referrer, tag);
        this.tier = tier;
    }

    public void setUserConfirmationRequired(final boolean userConfirmationRequired) {
        this.userConfirmationRequired = userConfirmationRequired;
    }

    public DeeplinkTier getTier() {
        return tier;
    }

    public boolean isUserConfirmationRequired() {
        return userConfirmationRequired;
    }
}

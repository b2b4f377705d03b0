package com.amazon.music.nautilus;

/**
 * A piece of subscription state whose change is reported to
 * {@link MusicSubscriptionStateChangeListener}s.
 */
public enum MusicSubscriptionStateField {
    SUBSCRIPTION_PLAN,
    SUBSCRIPTION_ROLLOVER_PLAN,
    END_DATE,
    IS_AUTO_RENEW,
    HAS_OPEN_PROBLEMS,
    SUBSCRIPTION_OFFERS_FREE_TRIAL
}

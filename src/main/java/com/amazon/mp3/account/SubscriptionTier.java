package com.amazon.mp3.account;

/**
 * The subscription plans an upsell or offer page can be opened for.
 */
public enum SubscriptionTier {
    PRIME,
    UNLIMITED_INDIVIDUAL,
    UNLIMITED_FAMILY,
    ECHO_HOME
}

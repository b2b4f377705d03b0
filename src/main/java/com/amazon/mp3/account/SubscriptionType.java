package com.amazon.mp3.account;

/**
 * The subscriptions a customer holds, by the names reported to the web pages that ask for them.
 */
public enum SubscriptionType {
    free,
    music,
    musicHD,
    musicHome,
    sonicRush,
    prime,
    none
}

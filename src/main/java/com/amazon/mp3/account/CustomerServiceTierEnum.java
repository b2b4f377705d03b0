package com.amazon.mp3.account;

/**
 * The service tier a customer is playing under, by the names the playback service expects.
 */
public enum CustomerServiceTierEnum {
    NIGHTWING,
    PRIME,
    UNLIMITED,
    UNLIMITED_HD
}

package com.amazon.digitalmusicplayback;

/**
 * The customer's subscription benefits that decide what the engine may play.
 */
public enum CustomerBenefitFlags {
    PRIME,
    SONICRUSH,
    HAWKFIRE,
    KATANA,
    NIGHTWING,
}

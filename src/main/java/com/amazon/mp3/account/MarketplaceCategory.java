package com.amazon.mp3.account;

/**
 * The kind of marketplace a customer's account belongs to, which decides the offers and pages shown.
 */
public enum MarketplaceCategory {
    /** A marketplace with the full classic offering. */
    CLASSIC,
    /** A rest-of-world marketplace. */
    ROW,
    /** A rest-of-world marketplace that offers only the Prime tier. */
    ROW_PRIME_ONLY
}

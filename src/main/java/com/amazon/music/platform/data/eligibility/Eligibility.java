package com.amazon.music.platform.data.eligibility;

/**
 * One kind of eligibility data for an entity or for the app. Eligibility maps are keyed by
 * {@link #getTYPE()}, so each kind has its own type string.
 */
public interface Eligibility {
    String getTYPE();
}

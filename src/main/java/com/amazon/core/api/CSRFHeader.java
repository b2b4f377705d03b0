package com.amazon.core.api;

/**
 * The CSRF header a request carries: the token, the random nonce it was made with and its
 * timestamp. ImmutableCSRFHeader holds the values.
 */
public abstract class CSRFHeader {

    public abstract String token();

    public abstract String rndNonce();

    public abstract Long timestamp();
}

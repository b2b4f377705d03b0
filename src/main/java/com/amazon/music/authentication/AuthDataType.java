package com.amazon.music.authentication;

/**
 * A piece of the signed-in customer's credentials that {@link AuthInfo} can look up.
 */
public enum AuthDataType {
    /** The customer's directed id. */
    DIRECTED_ID,
    /** The session id cookie of the customer's web session. */
    SESSION_ID
}

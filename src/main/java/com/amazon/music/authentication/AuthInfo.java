package com.amazon.music.authentication;

/**
 * Looks up the credentials of the signed-in customer.
 */
public interface AuthInfo {

    /**
     * @return the value, or null when the customer is not signed in
     * @throws AuthenticationException when the value cannot be fetched
     */
    String find(AuthDataType authDataType) throws AuthenticationException;

    /**
     * Drops the cached session id, so that the next lookup fetches a fresh one.
     */
    void resetSessionId();
}

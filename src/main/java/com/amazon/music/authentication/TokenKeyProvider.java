package com.amazon.music.authentication;

import com.amazon.identity.auth.device.api.TokenKeys;

/**
 * Thin abstraction encapsulating access to the static {@link TokenKeys} class.
 */
public class TokenKeyProvider {

    /**
     * See {@link TokenKeys#getAdpTokenKeyForPackage(String)}
     */
    public String getAdpTokenKeyForPackage(final String packageName) {
        // Key name for the package's ADP token, which is passed to TokenManagement.getToken.
        return TokenKeys.getAdpTokenKeyForPackage(packageName);
    }

    /**
     * See {@link TokenKeys#getPrivateKeyKeyForPackage(String)}
     */
    public String getPrivateKeyKeyForPackage(final String packageName) {
        // Key name for the package's private key PEM.
        return TokenKeys.getPrivateKeyKeyForPackage(packageName);
    }

    /**
     * See {@link TokenKeys#getAccessTokenKeyForPackage(String)}
     */
    public String getAccessTokenKeyForPackage(final String packageName) {
        // Key name for the package's access token.
        return TokenKeys.getAccessTokenKeyForPackage(packageName);
    }

    /**
     * See {@link TokenKeys#getActorAccessTokenKeyForPackage(String)}
     */
    public String getActorAccessTokenKeyForPackage(final String packageName) {
        // Key name for the actor access token.
        return TokenKeys.getActorAccessTokenKeyForPackage(packageName);
    }
}

package com.amazon.music.authentication;

/**
 * An OAuth access token of the signed-in customer.
 */
public final class OAuthInfo {

    public final String accessToken;

    public OAuthInfo(final String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

package com.amazon.music.media.playback.config;

import android.text.TextUtils;

/**
 * The credentials the player signs its requests with: either an ADP token with its private
 * signing key, or an OAuth access token for a profile identifier.
 */
public final class PlayerAuthentication {

    private final boolean oAuth;
    private final String identifier;
    private final String token;
    private final String signingKey;

    private PlayerAuthentication(boolean oAuth, String identifier, String token, String signingKey) {
        this.oAuth = oAuth;
        this.identifier = identifier;
        this.token = token;
        this.signingKey = signingKey;
    }

    /**
     * ADP authentication: requests carry the ADP token and are signed with the private key.
     */
    public static PlayerAuthentication forADPAuthentication(String adpToken, String privateKey) {
        return new PlayerAuthentication(false, null, adpToken, privateKey);
    }

    /**
     * OAuth authentication: requests carry the access token of the given profile identifier.
     */
    public static PlayerAuthentication forOAuthAuthentication(String identifier, String accessToken) {
        return new PlayerAuthentication(true, identifier, accessToken, null);
    }

    public boolean isOAuth() {
        return oAuth;
    }

    /**
     * True when the credentials are complete: a token, and a signing key for ADP or an identifier
     * for OAuth.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return oAuth ? !TextUtils.isEmpty(identifier) : !TextUtils.isEmpty(signingKey);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }

    public String getSigningKey() {
        return signingKey;
    }

    @Override
    public String toString() {
        return "PlayerAuthentication{oAuth=" + oAuth + ", identifier=" + identifier + ", valid=" + isValid() + "}";
    }
}

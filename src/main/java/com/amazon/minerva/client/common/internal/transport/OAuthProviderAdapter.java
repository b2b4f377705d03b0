package com.amazon.minerva.client.common.internal.transport;

import com.amazon.minerva.client.common.transport.OAuthProvider;

/**
 * Hands the common API's OAuth provider to the Android client.
 */
public class OAuthProviderAdapter implements com.amazon.minerva.client.thirdparty.transport.OAuthProvider {
    private final OAuthProvider mOAuthProvider;

    public OAuthProviderAdapter(final OAuthProvider oAuthProvider) {
        mOAuthProvider = oAuthProvider;
    }

    @Override
    public String getAccessToken() throws Exception {
        return mOAuthProvider.getAccessToken();
    }
}

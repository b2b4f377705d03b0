// Stand-in for the AWS Android SDK's caching Cognito credentials provider, which the registry may
// not be used for (the maker's SDK): keeps the identity provider's token, refreshing it when none
// is held.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    private final AWSAbstractCognitoDeveloperIdentityProvider identityProvider;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context,
            AWSAbstractCognitoDeveloperIdentityProvider identityProvider, Regions region) {
        this.identityProvider = identityProvider;
        this.region = region;
    }

    /**
     * The held token, or a fresh one from the identity provider when none is held yet.
     */
    public String getToken() {
        String token = identityProvider.getToken();
        return token != null ? token : identityProvider.refresh();
    }

    public String getIdentityId() {
        return identityProvider.getIdentityId();
    }

    public Regions getRegion() {
        return region;
    }

    public void clear() {
        identityProvider.setToken(null);
    }
}

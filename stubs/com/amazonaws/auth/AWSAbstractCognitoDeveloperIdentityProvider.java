// Stand-in for the AWS Android SDK's developer-authenticated identity provider base, which the
// registry may not be used for (the maker's SDK): holds the identity id and token a subclass's
// refresh() gets from its own login.
package com.amazonaws.auth;

import com.amazonaws.regions.Regions;

public abstract class AWSAbstractCognitoDeveloperIdentityProvider {

    protected final String accountId;
    protected final String identityPoolId;
    protected final Regions region;
    protected String identityId;
    protected String token;

    protected AWSAbstractCognitoDeveloperIdentityProvider(String accountId, String identityPoolId, Regions region) {
        this.accountId = accountId;
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    /**
     * Logs in again and returns the new token, or null when the login failed.
     */
    public abstract String refresh();

    public abstract String getProviderName();

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getToken() {
        return token;
    }

    protected void setToken(String token) {
        this.token = token;
    }

    protected void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    /**
     * Stores the identity id and token a login returned.
     */
    protected void update(String identityId, String token) {
        setIdentityId(identityId);
        setToken(token);
    }
}

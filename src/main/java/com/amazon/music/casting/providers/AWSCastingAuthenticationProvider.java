package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;
import com.amazon.musicplayqueueservice.client.common.LoginResponse;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Returns developer authenticated identities to the Cognito Identity Service.
 */
public class AWSCastingAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    private static final Logger LOG = LoggerFactory.getLogger(AWSCastingAuthenticationProvider.class);

    private final CastingService service;

    /**
     * Constructs a new provider.
     *
     * @param service the casting service used to log in. Cannot be null.
     * @param accountId Your AWS accountId.
     * @param identityPoolId The Cognito pool ID.
     * @param region The AWS region in which you want to operate.
     */
    public AWSCastingAuthenticationProvider(CastingService service, String accountId, String identityPoolId,
            Regions region) {
        super(accountId, identityPoolId, region);
        Validate.notNull(service, "service can't be null");
        this.service = service;
    }

    /**
     * Clears the cached token first, so a failed login returns null instead of a stale token. On
     * success, update() stores the identity id and token from the login response before the token
     * is returned.
     */
    @Override
    public String refresh() {
        setToken(null);
        LoginProvider loginProvider = new LoginProvider(service);
        try {
            LoginResponse response = loginProvider.login();
            update(response.getIdentityId(), response.getToken());
        } catch (CastingException e) {
            LOG.error("Failed login API call");
        }
        return token;
    }

    @Override
    public String getProviderName() {
        // This name must match the developer provider name configured for the Cognito identity
        // pool.
        return "amazon.music.casting";
    }

}

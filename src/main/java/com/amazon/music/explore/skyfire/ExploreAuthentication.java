/*
 * Supplies authentication values to the network layer through the Authentication interface.
 * playbackAuthentication blocks on the authentication provider for OAuth info and, when that
 * succeeds with a non-empty access token, serializes a client token element holding the token to a
 * JSON string. getSessionId reads the session id from the current customer metadata. Failed
 * lookups come back as an empty string for the token and as null for the session id, so callers
 * must treat both as "no value".
 */
package com.amazon.music.explore.skyfire;

import VelveVia.v1_0.ImmutableClientTokenElement;

import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.platform.Outcome;
import com.amazon.music.platform.data.CustomerMetadata;
import com.amazon.music.platform.data.OAuthInfo;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.skyfire.core.network.Authentication;
import com.fasterxml.jackson.core.JsonProcessingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper that supplies periphery authentication information
 * for requests from remote UI
 */
public class ExploreAuthentication implements Authentication {

    private final Logger logger = LoggerFactory.getLogger("ExploreAuthentication");

    private AuthenticationProvider authenticationProvider;
    private CustomerMetadataProvider customerMetadataProvider;

    public ExploreAuthentication(AuthenticationProvider authenticationProvider, CustomerMetadataProvider customerMetadataProvider) {
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
    }

    /**
     * Serialize the authentication information for remote UI
     *
     * @return serialized authentication information
     */
    @Override
    public String playbackAuthentication() {
        // This call blocks the calling thread until the provider yields an outcome, and any
        // outcome other than Success falls through to the empty-string return at the end.
        Outcome<OAuthInfo> oAuthInfoBlocking = authenticationProvider.getOAuthInfoBlocking();
        if (oAuthInfoBlocking instanceof Outcome.Success) {
            OAuthInfo oAuthInfo = ((Outcome.Success<OAuthInfo>) oAuthInfoBlocking).getValue();
            String accessToken = oAuthInfo.getAccessToken();
            // A null or empty token is returned unchanged, so this path can hand back null where
            // the other failure paths hand back "".
            if(StringUtils.isEmpty(accessToken)) {
                return accessToken;
            }
            ImmutableClientTokenElement clientTokenElement = ImmutableClientTokenElement
                    .builder()
                    .accessToken(accessToken)
                    .build();
            try {
                // Serialization goes through the shared Mappers instance, so the JSON shape
                // follows that mapper's configuration.
                return Mappers.mapper().writeValueAsString(clientTokenElement);
            } catch (JsonProcessingException e) {
                logger.error("Error building client token", e);
                // A serialization failure is logged and reported the same way as a failed outcome.
                return "";
            }
        }
        return "";
    }

    @Override
    public String getVideoAuthenticationHeader() {
        // No video header is supplied, and this always returns null.
        return null;
    }

    @Override
    public String getSessionId() {
        CustomerMetadata customerMetadata = customerMetadataProvider.getCustomerMetadata();
        // When no metadata is available, the session id is null rather than empty.
        if (customerMetadata != null) {
            return customerMetadata.getSessionId();
        }
        return null;
    }
}

/*
 * Each retrieve call builds a new GetMusicRequestIdentityContextTokenCall from the configured URL
 * and request interceptors. It runs that call with a shared Jackson mapper and returns the parsed
 * token response.
 */
package com.amazon.music.account;

import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenRequest;
import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenResponse;
import com.amazon.musicidentityservice.external.GetMusicRequestIdentityContextTokenCall;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.Validate;

/**
 * Calls the music identity service, which issues the token that identifies the customer and
 * device on music requests.
 */
class MusicIdentityService {

    /**
     * Static, so one mapper serves every instance.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();

    private final MusicIdentityServiceConfiguration configuration;

    MusicIdentityService(final MusicIdentityServiceConfiguration configuration) {
        // Rejects a null configuration at construction rather than at the first call.
        this.configuration = Validate.notNull(configuration);
    }

    public GetMusicRequestIdentityContextTokenResponse retrieveMusicRequestIdentityContextToken(
            final GetMusicRequestIdentityContextTokenRequest request) throws VolleyError {
        // Any VolleyError thrown by execute propagates to the caller uncaught.
        return new GetMusicRequestIdentityContextTokenCall(configuration.getMusicIdentityServiceURL(), request,
                configuration.getRequestInterceptors()).execute(MAPPER);
    }
}

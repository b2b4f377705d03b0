package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;

import com.amazon.musicplayqueueservice.client.common.LoginResponse;
import com.android.volley.VolleyError;

/**
 * Logs in to the casting service, which answers with the Cognito identity id and token.
 */
public class LoginProvider {
    private final CastingService service;

    public LoginProvider(CastingService service) {
        this.service = service;
    }

    public LoginResponse login() throws CastingException {
        try {
            return service.login();
        } catch (VolleyError e) {
            throw CastingException.fromVolleyError("login failed", e);
        }
    }
}

/*
 * Supplies one authorization header carrying an OAuth access token, fixed when the object is
 * built.
 */
package com.amazon.hermes;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Authorizes a request with an OAuth access token.
 */
public class OauthAuthMethod implements AuthMethod {

    static final String ACCESS_TOKEN_HEADER = "x-amz-access-token";

    private final Map<String, String> headers = new HashMap<String, String>();

    public OauthAuthMethod(String accessToken) {
        // Validate.notEmpty throws NullPointerException for null and IllegalArgumentException for
        // "", so each instance holds a non-empty token.
        Validate.notEmpty(accessToken, "accessToken can't be null");
        headers.put(ACCESS_TOKEN_HEADER, accessToken);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Every call returns the same map instance, holding just the token header.
        return headers;
    }
}

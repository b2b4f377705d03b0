/*
 * Builds the HTTP headers for a JSON POST call. These are fixed accept and content headers, a
 * content encoding that adds gzip for compressed bodies, a new random request id, and a target
 * built from ApiInfo. When an AuthMethod is given, its headers are added after the predefined
 * ones. Each getHeaders call builds a fresh map, so the request id differs between calls.
 */
package com.amazon.hermes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

public class CoralHeader implements Header {

    private static final String PREDEFINED_KEY_ACCEPT = "Accept";
    private static final String PREDEFINED_KEY_ACCEPT_CHARSET = "Accept-Charset";
    private static final String PREDEFINED_KEY_CONTENT_TYPE = "Content-Type";
    private static final String PREDEFINED_KEY_CONTENT_ENCODING = "Content-Encoding";
    private static final String PREDEFINED_KEY_REQUESTID = "x-amzn-RequestId";
    private static final String PREDEFINED_KEY_TARGET = "x-amz-target";
    private static final String PREDEFINED_KEY_CONNECTION = "Connection";

    private ApiInfo apiInfo;
    private AuthMethod authMethod;
    private boolean compressedBody;

    @Deprecated
    public CoralHeader(ApiInfo apiInfo, AuthMethod authMethod, boolean compressedBody) {
        Validate.notNull(apiInfo, "ApiInfo cannot be null");
        Validate.notNull(authMethod, "AuthMethod cannot be null");
        this.apiInfo = apiInfo;
        this.authMethod = authMethod;
        this.compressedBody = compressedBody;
    }

    /**
     * authMethod stays null, so getHeaders returns only the predefined headers.
     */
    public CoralHeader(ApiInfo apiInfo, boolean compressedBody) {
        Validate.notNull(apiInfo, "ApiInfo cannot be null");
        this.apiInfo = apiInfo;
        this.compressedBody = compressedBody;
    }

    /**
     * Delegates with an uncompressed body.
     */
    public CoralHeader(ApiInfo apiInfo, AuthMethod authMethod) {
        this(apiInfo, authMethod, false);
    }

    /**
     * Delegates with no auth method and an uncompressed body.
     */
    public CoralHeader(ApiInfo apiInfo) {
        this(apiInfo, false);
    }

    @Override
    public Map<String, String> getHeaders() {

        final Map<String, String> headers = getPredefinedHeaders();

        // Added last, so an auth header with the same key as a predefined one replaces it.
        if (authMethod != null)
            headers.putAll(authMethod.getHeaders());

        return headers;
    }

    /**
     * Add all required Coral headers
     *
     * @return the map of Headers
     */
    private Map<String, String> getPredefinedHeaders() {
        // A new map is built on each call, so callers may change the result without affecting
        // later calls.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(PREDEFINED_KEY_ACCEPT, "application/json");
        headers.put(PREDEFINED_KEY_ACCEPT_CHARSET, "utf-8");
        headers.put(PREDEFINED_KEY_CONTENT_TYPE, "application/json; charset=UTF-8");
        headers.put(PREDEFINED_KEY_CONNECTION, "keep-alive");
        // The flag changes only this header. The body's actual encoding is handled by the caller.
        if (compressedBody) {
            headers.put(PREDEFINED_KEY_CONTENT_ENCODING, "gzip, amz-1.0");
        } else {
            headers.put(PREDEFINED_KEY_CONTENT_ENCODING, "amz-1.0");
        }
        // A new UUID is made on each call, so two calls on one instance give two different ids.
        headers.put(PREDEFINED_KEY_REQUESTID, UUID.randomUUID().toString());
        headers.put(PREDEFINED_KEY_TARGET, getTarget());
        return headers;
    }

    /**
     * Create the service target package +  "." + Service name + "." + Api name
     *
     * @return the path
     */
    private String getTarget() {
        // For example, package "p", service "S" and API "Op" give "p.S.Op".
        return apiInfo.getServiceInfo().getServicePackage() +
                "." +
                apiInfo.getServiceInfo().getServiceName() +
                "." +
                apiInfo.getApiName();
    }
}

/*
 * Captures the status code, headers and network time of a Volley NetworkResponse at construction,
 * for reading after the call.
 */
package com.amazon.hermes;

import com.android.volley.NetworkResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Status and headers of the HTTP response a Coral call received (or of its error).
 */
public class ResponseMetadata {

    private final int statusCode;
    private final Map<String, String> headers;
    private final long networkTimeMs;

    public ResponseMetadata(NetworkResponse response) {
        // With no response, for example when the request failed before any reply, the status is 0,
        // the headers are an empty map and the time is 0.
        if (response == null) {
            statusCode = 0;
            headers = Collections.emptyMap();
            networkTimeMs = 0;
        } else {
            statusCode = response.statusCode;
            // Null headers become an empty map, so getHeaders never returns null.
            headers = response.headers != null ? response.headers : Collections.<String, String>emptyMap();
            networkTimeMs = response.networkTimeMs;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}

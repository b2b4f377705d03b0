/*
 * Wraps CastingService.getConnectionInfo and returns its response unchanged. A VolleyError is
 * converted into a CastingException through fromVolleyError with the message "getConnectionInfo
 * failed", so callers catch one checked exception type.
 */
package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;

import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import com.android.volley.VolleyError;

/**
 * Gets the IoT connection details (endpoint, identity pool, client id, region) for a casting session.
 */
public class ConnectionInfoProvider {
    private final CastingService service;

    public ConnectionInfoProvider(CastingService service) {
        this.service = service;
    }

    public GetConnectionInfoResponse getConnectionInfo() throws CastingException {
        try {
            // Other exceptions from the service pass through unwrapped.
            return service.getConnectionInfo();
        } catch (VolleyError e) {
            throw CastingException.fromVolleyError("getConnectionInfo failed", e);
        }
    }
}

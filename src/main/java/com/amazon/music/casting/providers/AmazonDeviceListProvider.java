/*
 * Wraps CastingService.getDeviceList so callers only deal with CastingException. A VolleyError
 * from the service becomes a CastingException through fromVolleyError, with the message
 * "getDeviceList failed".
 */
package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;

import com.amazon.musicplayqueueservice.client.common.GetDeviceListResponse;
import com.android.volley.VolleyError;

/**
 * Gets the customer's Amazon cast devices from the casting service.
 */
public class AmazonDeviceListProvider {
    private final CastingService service;

    public AmazonDeviceListProvider(CastingService service) {
        this.service = service;
    }

    public GetDeviceListResponse getDeviceList() throws CastingException {
        try {
            // The service's response is returned as it is, and only VolleyError is converted.
            return service.getDeviceList();
        } catch (VolleyError e) {
            throw CastingException.fromVolleyError("getDeviceList failed", e);
        }
    }
}

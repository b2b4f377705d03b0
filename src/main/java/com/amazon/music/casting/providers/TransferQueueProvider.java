/*
 * Sends a TransferQueueRequest through CastingService.transferQueue and hands back its response. A
 * VolleyError becomes a CastingException from fromVolleyError with the message "transferQueue
 * failed"; the request itself is neither validated nor modified before sending.
 */
package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueResponse;
import com.android.volley.VolleyError;

/**
 * Transfers the local play queue to the cast device.
 */
public class TransferQueueProvider {
    private final CastingService service;

    public TransferQueueProvider(CastingService service) {
        this.service = service;
    }

    public TransferQueueResponse transferQueue(TransferQueueRequest request) throws CastingException {
        try {
            // Only VolleyError is converted; any other exception from the service propagates as it
            // is.
            return service.transferQueue(request);
        } catch (VolleyError e) {
            throw CastingException.fromVolleyError("transferQueue failed", e);
        }
    }
}

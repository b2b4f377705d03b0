/*
 * Passes a CreateQueueRequest straight to CastingService.createQueue and returns the response. A
 * VolleyError is rethrown as a CastingException built by fromVolleyError with the message
 * "createQueue failed"; the request is not checked or changed here.
 */
package com.amazon.music.casting.providers;

import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.android.volley.VolleyError;

/**
 * Creates the play queue on the cast device.
 */
public class CreateQueueProvider {
    private final CastingService service;

    public CreateQueueProvider(CastingService service) {
        this.service = service;
    }

    public CreateQueueResponse createQueue(CreateQueueRequest request) throws CastingException {
        try {
            // The request is forwarded unchanged, and only VolleyError is translated.
            return service.createQueue(request);
        } catch (VolleyError e) {
            throw CastingException.fromVolleyError("createQueue failed", e);
        }
    }
}

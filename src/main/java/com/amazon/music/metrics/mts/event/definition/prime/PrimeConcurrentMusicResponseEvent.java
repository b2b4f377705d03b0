package com.amazon.music.metrics.mts.event.definition.prime;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.StreamingConcurrencyResponse;

/**
 * The customer answered the dialog about another device streaming on the account.
 */
public class PrimeConcurrentMusicResponseEvent extends MTSEvent {

    public PrimeConcurrentMusicResponseEvent(final String conflictingDeviceName,
                                             final StreamingConcurrencyResponse response) {
        super("primeConcurrentMusicResponse", 1L);
        addAttribute("conflictingDeviceName", conflictingDeviceName);
        // response must be non-null or this throws.
        addAttribute("response", response.getMetricValue());
    }
}

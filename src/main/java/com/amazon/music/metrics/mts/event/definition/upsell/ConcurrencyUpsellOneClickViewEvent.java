package com.amazon.music.metrics.mts.event.definition.upsell;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The one-click variant of the concurrency upsell was shown.
 */
public class ConcurrencyUpsellOneClickViewEvent extends MTSEvent {

    public ConcurrencyUpsellOneClickViewEvent() {
        super("concurrencyUpsellOneClickView", 1L);
    }
}

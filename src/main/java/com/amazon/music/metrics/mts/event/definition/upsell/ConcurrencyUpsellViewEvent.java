package com.amazon.music.metrics.mts.event.definition.upsell;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The upsell offered when another device is already streaming was shown.
 */
public class ConcurrencyUpsellViewEvent extends MTSEvent {

    public ConcurrencyUpsellViewEvent() {
        super("concurrencyUpsellView", 1L);
    }
}

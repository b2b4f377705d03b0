package com.amazon.music.metrics.mts.event.definition.refer;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * Another app sent the customer to this one.
 */
public class ReferredByExternalAppEvent extends MTSEvent {

    /**
     * @throws InvalidReferrerException when the referrer is null or blank
     */
    public ReferredByExternalAppEvent(final String referrerIdentity) throws InvalidReferrerException {
        super("referredByExternalApp", 1L);
        if (referrerIdentity == null || referrerIdentity.trim().isEmpty()) {
            throw new InvalidReferrerException("Referrer identity is missing");
        }
        addAttribute("referrerIdentity", referrerIdentity);
    }
}

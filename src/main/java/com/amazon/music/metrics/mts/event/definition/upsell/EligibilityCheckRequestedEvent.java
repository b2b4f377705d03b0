package com.amazon.music.metrics.mts.event.definition.upsell;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The app checked whether the customer may play an entity, and got the given reason back.
 */
public class EligibilityCheckRequestedEvent extends MTSEvent {

    public EligibilityCheckRequestedEvent(final String checkType, final String entityType, final String entityId,
                                          final String entityIdType, final String responseReason) {
        super("eligibilityCheckRequested", 1L);
        addAttribute("checkType", checkType);
        addAttribute("entityType", entityType);
        addAttribute("entityId", entityId);
        addAttribute("entityIdType", entityIdType);
        addAttribute("responseReason", responseReason);
    }
}

package com.amazon.music.metrics.mts.event.definition.casting;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * Base of the casting metrics: every one names the casting system and the version of the casting
 * library in use.
 */
public abstract class CastingEvent extends MTSEvent {

    protected CastingEvent(final String eventName, final long specificEventVersion, final String castingId,
                           final long creedUTCTimeStamp) {
        super(eventName, specificEventVersion);
        if (castingId != null) {
            addAttribute("castingId", castingId);
        }
        addAttribute("creedUTCTimeStamp", creedUTCTimeStamp);
    }
}

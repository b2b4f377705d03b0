package com.amazon.music.metrics.mts.event.definition.casting;

/**
 * Connecting to a casting device failed.
 */
public class CastingDeviceConnectFailedEvent extends CastingEvent {

    public CastingDeviceConnectFailedEvent(final String castingId, final CastingConnectFailedType failedType,
                                           final long creedUTCTimeStamp) {
        super("castingConnectFailed", 1L, castingId, creedUTCTimeStamp);
        // failedType must be non-null or this throws.
        addAttribute("castingConnectFailedType", failedType.getMetricValue());
    }
}

/*
 * Records the end of a casting session as a "castingTerminated" event; the casting ID and
 * timestamp go to CastingEvent, and device details plus the termination reason are added as
 * attributes.
 */
package com.amazon.music.metrics.mts.event.definition.casting;

import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * This event should be fired on local-casting termination.
 */
public class CastingDeviceDisconnectedEvent extends CastingEvent {
    public CastingDeviceDisconnectedEvent(String subDeviceName, String targetDeviceModel, String targetDeviceType, String connectionType, String castingId, TerminationReason terminationReason, long creedUTCTimestamp
    ) {
        super("castingTerminated", 2L, castingId, creedUTCTimestamp);

        // As in the connected event, a null subDeviceName becomes an empty string while the other
        // null details are omitted.
        if (subDeviceName == null) {
            this.addAttribute("subDeviceName", "");
        } else {
            this.addAttribute("subDeviceName", subDeviceName);
        }

        if (targetDeviceModel != null) {
            this.addAttribute("targetDeviceModel", targetDeviceModel);
        }

        if (targetDeviceType != null) {
            this.addAttribute("targetDeviceType", targetDeviceType);
        }

        if (connectionType != null) {
            this.addAttribute("castingConnectionType", connectionType);
        }

        // A null terminationReason throws NullPointerException here, since its getMetricValue() is
        // called without a check.
        this.addAttribute("terminationReason", terminationReason.getMetricValue());
    }
}

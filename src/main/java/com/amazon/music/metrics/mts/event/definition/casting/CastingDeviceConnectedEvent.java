/*
 * Records a completed casting connection as a "castingInitiated" event, passing the casting ID and
 * timestamp up to CastingEvent and then adding device details as attributes.
 */
package com.amazon.music.metrics.mts.event.definition.casting;

/**
 * This event should be fired on local casting completion and castingId assignment.
 */
public class CastingDeviceConnectedEvent extends CastingEvent {
    public CastingDeviceConnectedEvent(
        String subDeviceName,
        String targetDeviceModel,
        String targetDeviceType,
        String castingId,
        String connectionType,
        long castingConnectedLatencyInMS,
        long creedUTCTimeStamp
    ) {
        super("castingInitiated", 2L, castingId, creedUTCTimeStamp);

        // subDeviceName is always sent, as an empty string when null, while model, type and
        // connection type are left out entirely when null; the latency is always added.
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

        this.addAttribute("castingConnectedLatencyInMS", castingConnectedLatencyInMS);
    }
}

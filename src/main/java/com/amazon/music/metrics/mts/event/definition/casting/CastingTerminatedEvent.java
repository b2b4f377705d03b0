package com.amazon.music.metrics.mts.event.definition.casting;

import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * A casting session ended; posted on the EventBus and reported by the casting subscriber.
 */
public class CastingTerminatedEvent extends CastingDeviceDisconnectedEvent {

    public CastingTerminatedEvent(String subDeviceName, String targetDeviceModel, String targetDeviceType,
                                  String connectionType, String castingId, TerminationReason terminationReason,
                                  long creedUTCTimestamp) {
        super(subDeviceName, targetDeviceModel, targetDeviceType, connectionType, castingId, terminationReason,
                creedUTCTimestamp);
    }
}

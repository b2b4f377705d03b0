package com.amazon.music.metrics.mts.event.definition.casting;

/**
 * A casting session started; posted on the EventBus and reported by the casting subscriber.
 */
public class CastingInitiatedEvent extends CastingDeviceConnectedEvent {

    public CastingInitiatedEvent(String subDeviceName, String targetDeviceModel, String targetDeviceType,
                                 String castingId, String connectionType, long castingConnectedLatencyInMS,
                                 long creedUTCTimeStamp) {
        super(subDeviceName, targetDeviceModel, targetDeviceType, castingId, connectionType,
                castingConnectedLatencyInMS, creedUTCTimeStamp);
    }
}

package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class QueueInteractionPatternEnum {
    LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION,
    ONLINE_QUEUE_CREATION_ONLINE_TRACK_CONSUMPTION
}

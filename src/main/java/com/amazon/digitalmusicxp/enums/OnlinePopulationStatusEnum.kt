package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class OnlinePopulationStatusEnum {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETE,
    FAILED
}

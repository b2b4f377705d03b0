package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class GetNextQueueEntityResponseStatusEnum {
    END_OF_QUEUE,
    QUEUE_DETACHED_FROM_DEVICE,
    SKIP_LIMIT_REACHED,
    SUCCESS,
    THROTTLING_LIMIT_REACHED
}

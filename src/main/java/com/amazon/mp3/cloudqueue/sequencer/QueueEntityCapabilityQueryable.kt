package com.amazon.mp3.cloudqueue.sequencer

import com.amazon.digitalmusicxp.types.QueueEntityCapability

/**
 * A queue item that carries the capabilities the queue service sent for its entity.
 */
interface QueueEntityCapabilityQueryable {
    fun getQueueEntityCapabilities(): QueueEntityCapability
}

package com.amazon.mp3.cloudqueue

import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.types.EntityReference

/**
 * Actions available to be performed on the CloudQueue.
 */
sealed class CloudQueueAction {
    /**
     * addToQueueMode decides where queueEntities are inserted.
     */
    class Add(
        val queueEntities: List<QueueEntityMetadata>,
        val addToQueueMode: AddToQueueMode
    ) : CloudQueueAction()

    class Delete(val entityReferenceId: String) : CloudQueueAction()

    /**
     * Instances cannot be created from outside; index and queueEntity stay 0 and null unless set
     * inside the class.
     */
    class Replace protected constructor() : CloudQueueAction() {
        var index = 0
            private set
        var queueEntity: QueueEntityMetadata? = null
            private set
    }

    class Shuffle(val entityReferenceList: List<EntityReference>) : CloudQueueAction()

    /**
     * Source and target are given by entity reference ids, not positions.
     */
    class Move(val fromEntityReferenceId: String, val toEntityReferenceId: String) : CloudQueueAction()

    /**
     * The actions that can be done when adding items to the queue.
     */
    enum class AddToQueueMode {
        ADD_TO_BOTTOM,
        ADD_NEXT,
        INTERLEAVE
    }
}

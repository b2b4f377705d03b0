/*
 * Pairs an optional queue entity with an optional status, both defaulting to null.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.GetNextQueueEntityResponseStatusEnum

data class EntityResponseTuple(
    val entity: GenericQueueEntity? = null,
    val status: GetNextQueueEntityResponseStatusEnum? = null
)

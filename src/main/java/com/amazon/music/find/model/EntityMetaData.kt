package com.amazon.music.find.model

import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType

/**
 * EntityMetaData for an entity.
 * entityType and actionType are optional params.
 * Mandatory params are entityIdType and entityId.
 */
data class EntityMetaData(
    val entityType: EntityType?,
    val entityIdType: EntityIdType,
    val entityId: String,
    val actionType: ActionType? = null,
)

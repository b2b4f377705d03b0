/*
 * Immutable record of an entity's type, ID type and list position, with optional ID and text
 * defaulting to null.
 */
package com.amazon.music.find.model.metrics

import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType

data class EntityContentInfo(
    val entityType: EntityType,
    val entityIdType: EntityIdType,
    val entityPos: Int,
    val entityId: String? = null,
    val entityText: String? = null
)

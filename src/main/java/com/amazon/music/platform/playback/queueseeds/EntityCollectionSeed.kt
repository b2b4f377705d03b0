package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle

/**
 * Represents a seed for a collection entity.
 *
 * @property entityItemIdentifier The unique identifier of the entity.
 * @property startSeed The single seed associated with the entity.
 * @property items The list of single seeds associated with the entity.
 * @property playMode The play mode for the entity.
 */
data class EntityCollectionSeed(
    override val entityItemIdentifier: EntityItemIdentifier,
    val entityItemMetadata: Map<Any, Any>?,
    override val startSeed: EntitySingleSeed?,
    override val items: List<EntityItemSingle>?,
    override val playMode: PlayMode?
) : CollectionSeed(startSeed, items), EntityItemCollection, EntitySeed {

    /**
     * The selected entity is the start seed and is null when no start was given. EntitySingleSeed
     * instead returns itself.
     */
    override val selectedEntity: EntityItem?
        get() = startSeed
}

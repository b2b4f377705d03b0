package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle

/**
 * Represents a single entity item in a queue, which is used for playback.
 *
 * @property entityItemIdentifier The identifier of the entity item.
 * @property [playMode] The play mode of the entity item, if not specified, the default play mode is used.
 */
data class EntitySingleSeed(
    override val entityItemIdentifier: EntityItemIdentifier,
    val entityItemMetadata: Map<Any, Any>?,
    override val playMode: PlayMode?
) : EntitySeed, EntityItemSingle {

    /**
     * A single seed is its own selection, so this result is never null.
     */
    override val selectedEntity: EntityItem
        get() = this
}

package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemSingle

/**
 * Represents a seed that contains a list of EntityItems to be used for playback, and accompanies with a specific startSeed
 *
 * @property startSeed The single selected EntitySingleSeed to be played.
 * @property items The list of EntityItems to be played.
 * @property playMode The play mode for the seed.
 */
data class ItemListSeed(
    val items: List<EntityItemSingle>,
    override val startSeed: EntitySingleSeed?,
    override val playMode: PlayMode?
) : CollectionSeed(startSeed, items) {

    /** The start seed; null when no start was given. */
    override val selectedEntity: EntityItem?
        get() = startSeed
}

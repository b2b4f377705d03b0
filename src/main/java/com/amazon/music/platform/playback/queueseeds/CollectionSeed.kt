package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem

/**
 * [CollectionSeed] is an abstract base for [QueueSeed]s built from a collection of items,
 * with an optional start seed.
 */
abstract class CollectionSeed(startSeed: EntitySingleSeed?, items: List<EntityItem>?) :
    SelectedEntitySeedProvider, QueueSeed {

    /**
     * The constructor arguments are not stored, so each subclass must supply startSeed by
     * overriding this property.
     */
    abstract val startSeed: EntitySingleSeed?
}

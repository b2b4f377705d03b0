package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle
import com.amazon.music.platform.data.entity.SingleType

/**
 * Creates a [QueueSeed] from the given [EntityItemIdentifier], [playMode], and one of two
 * optional parameters: [item] or [items].
 *
 * @param entityItemIdentifier The identifier for the `EntityItem` to create the seed from.
 * @param item The identifier of the selected `EntityItem` to add to the seed.
 * @param items The list of items to add to the seed.
 * @param [playMode] The play mode for the seed.
 *
 * @return A [QueueSeed] created based on the input parameters.
 */
class EntityItemSeedFactory {
    companion object {
        fun from(
            entityItemIdentifier: EntityItemIdentifier,
            item: EntityItemIdentifier?,
            playMode: PlayMode
        ): QueueSeed {
            // Passes null items, so a collection seed built here has no item list.
            return from(entityItemIdentifier, item, null, playMode)
        }

        fun from(
            entityItemIdentifier: EntityItemIdentifier,
            item: EntityItemIdentifier?,
            items: List<EntityItemSingle>?,
            playMode: PlayMode
        ): QueueSeed {
            // The identifier's type decides the seed kind. Every type that is not a SingleType
            // gives a collection seed.
            return when (entityItemIdentifier.type) {
                is SingleType -> {
                    // For a single type, item and items are both dropped.
                    EntitySingleSeed(
                        entityItemIdentifier = entityItemIdentifier,
                        entityItemMetadata = null,
                        playMode = playMode
                    )
                }
                else -> {
                    EntityCollectionSeed(
                        entityItemIdentifier = entityItemIdentifier,
                        startSeed = item?.let {
                            // If the start item's identifier is not a SingleType, this call
                            // returns an EntityCollectionSeed, and the cast below quietly turns
                            // startSeed into null.
                            from(entityItemIdentifier = it, item = null, playMode = playMode)
                        } as? EntitySingleSeed,
                        items = items,
                        playMode = playMode,
                        entityItemMetadata = null
                    )
                }
            }
        }
    }
}

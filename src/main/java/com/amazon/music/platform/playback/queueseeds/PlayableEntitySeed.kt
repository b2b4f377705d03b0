package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityId

/**
 * A seed naming one playable entity by its id (an ASIN, a library id, ...).
 *
 * @property id The id of the entity to play.
 * @property playMode The play mode for the seed.
 */
data class PlayableEntitySeed(
    val id: EntityId,
    override val playMode: PlayMode?
) : QueueSeed

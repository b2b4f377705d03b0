package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem

/**
 * A queue seed made from an entity (a single item or a collection), identified by its entity
 * item identifier.
 */
interface EntitySeed : SelectedEntitySeedProvider, EntityItem

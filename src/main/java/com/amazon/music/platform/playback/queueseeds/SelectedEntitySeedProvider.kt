/*
 * A queue seed that also names an entity to start playback from.
 */
package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem

interface SelectedEntitySeedProvider: QueueSeed {
    /**
     * The targeted selected entity
     */
    val selectedEntity: EntityItem?
}

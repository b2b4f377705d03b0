/*
 * Queue seed that keeps the raw MRN strings and parses them into entity identifiers when
 * constructed; the factory falls back to it when no richer seed can be built.
 */
package com.amazon.music.platform.playback.queueseeds

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier

internal data class MediaResourceNameSeed(
    private val mrn: String,
    private val selectedMrn: String?,
    override val playMode: PlayMode?
) : EntitySeed, QueueSeed {

    /**
     * Null at construction, so the selected entity built below always gets null metadata.
     */
    var entityItemMetadata: Map<Any, Any>? = null
        private set

    override val entityItemIdentifier: EntityItemIdentifier? = MediaResourceNameFactory.from(this.mrn)

    /**
     * The targeted selected entity
     */
    override val selectedEntity: EntityItem? = (selectedMrn?.let { mrn -> MediaResourceNameFactory.from(mrn)?.let { entityItemId -> EntitySingleSeed(entityItemId, this.entityItemMetadata, playMode) } })
}

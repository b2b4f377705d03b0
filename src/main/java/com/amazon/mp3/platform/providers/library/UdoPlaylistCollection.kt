/*
 * Wraps an already-built track list and its identifier as an EntityItemCollection, and both
 * getters return them unchanged.
 */
package com.amazon.mp3.platform.providers.library

import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle

/**
 * getUdoPlaylist builds this, and items is empty when no track rows were read.
 */
internal class UdoPlaylistCollection(private val tracks: List<EntityItemSingle>, private val identifier: EntityItemIdentifier) : EntityItemCollection {
    override val items: List<EntityItemSingle>
        get() = tracks

    override val entityItemIdentifier: EntityItemIdentifier
        get() = identifier
}

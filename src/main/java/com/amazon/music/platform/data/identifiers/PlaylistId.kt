package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same shape as Asin; identifierType "PLAYLIST_ID" tells it apart when serialized.
 */
@Serializable
@SerialName("PlaylistId")
data class PlaylistId(override val identifier: String) : EntityId {
    // Always written, even when it still holds the default
    @EncodeDefault
    override val identifierType: String = "PLAYLIST_ID"
}

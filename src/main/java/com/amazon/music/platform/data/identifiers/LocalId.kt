package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same shape as Asin; SerialName and identifierType keep serialized local ids distinguishable from
 * ASINs.
 */
@Serializable
@SerialName("LocalId")
data class LocalId(override val identifier: String) : EntityId {
    // Always written, even when it still holds the default
    @EncodeDefault
    override val identifierType: String = "LOCAL_ID"
}

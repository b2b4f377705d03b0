package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When constructed in code, identifierType is always "ASIN"; only identifier varies.
 */
@Serializable
@SerialName("Asin")
data class Asin(override val identifier: String) : EntityId {
    // Always written, even when it still holds the default
    @EncodeDefault
    override val identifierType: String = "ASIN"
}

/*
 * Wraps a URL string as a serializable EntityId with a fixed type label.
 */
package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.Serializable

/**
 * URL id.
 */
@Serializable
public data class Url(
    override val identifier: String,
) : EntityId {
    /**
     * The identifier string is stored as given, without parsing or validation.
     */
    override val identifierType: String = "URL"
}

/*
 * Wraps a station key string as a serializable EntityId with a fixed type label.
 */
package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.Serializable

/**
 * Station key id.
 */
@Serializable
public data class StationKey(
    override val identifier: String,
) : EntityId {
    /**
     * Declared in the body, so data-class equals and hashCode compare identifier only.
     */
    override val identifierType: String = "STATION_KEY"
}

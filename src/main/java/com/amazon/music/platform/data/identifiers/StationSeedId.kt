/*
 * Wraps a station seed string as a serializable EntityId with a fixed type label.
 */
package com.amazon.music.platform.data.identifiers

import com.amazon.music.platform.data.entity.EntityId
import kotlinx.serialization.Serializable

/**
 * Station seed id.
 */
@Serializable
public data class StationSeedId(
    override val identifier: String,
) : EntityId {
    /**
     * Constant per class; equality between two seed ids depends only on identifier.
     */
    override val identifierType: String = "STATION_SEED_ID"
}

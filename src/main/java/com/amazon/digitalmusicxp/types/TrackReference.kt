package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.TrackReferenceIdTypeEnum

/**
 * Data class to represent id and id type for a track.
 *
 * @property id The id of the track.
 * @property idType The type of the id.
 */
public data class TrackReference(
    public val id: String,
    public val idType: TrackReferenceIdTypeEnum,
)

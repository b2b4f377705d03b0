package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.StationSeedTypeEnum

/**
 * Station seed object that represents the station playback type.
 *
 * @property seedType The type of station seed.
 * @property seedId The id of the station seed.
 */
public data class StationSeed(
    public val seedType: StationSeedTypeEnum,
    public val seedId: String,
)

package com.amazon.music.featuregating.configuration

/**
 * Where the customer is, for choosing regional configuration values.
 */
data class TerritoryInfo(
    val musicTerritory: String,
    val marketplaceId: String
)

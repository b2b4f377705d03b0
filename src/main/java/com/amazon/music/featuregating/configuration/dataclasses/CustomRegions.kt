/*
 * Serializable record pairing a set of region strings with one string value.
 */
package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.Serializable

/**
 * Regions decode into a Set, so duplicate entries collapse.
 */
@Serializable
data class CustomRegions(
    val regions: Set<String>,
    val value: String,
)

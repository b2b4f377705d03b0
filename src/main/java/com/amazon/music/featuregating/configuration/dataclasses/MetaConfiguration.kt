/*
 * Serializable settings holder: the cache and throttle durations have defaults, custom regions
 * must be given, and marketplaces may be absent.
 */
package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.Serializable

@Serializable
data class MetaConfiguration(
    val cacheDuration: Double = 43200.0,
    val throttleDuration: Double = 60.0,
    val customRegions: List<CustomRegions>,
    val marketplaces: List<Marketplace>? = null,
)

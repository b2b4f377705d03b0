/*
 * Serializable data class holding a list of parental control items.
 */
package com.amazon.music.platform.find.common

import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlsPerContentTier(
    val parentalControlItems: List<ParentalControlItem>
)

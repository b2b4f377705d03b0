/*
 * Explicit-language flag alone: ParentalControlItem without the content tier.
 */
package com.amazon.music.platform.find.common

import kotlinx.serialization.Serializable

@Serializable
data class ParentalControls (
    val hasExplicitLanguage: Boolean
)

/*
 * Required content tier plus explicit-language flag; neither field has a default.
 */
package com.amazon.music.platform.find.common

import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlItem (

    val contentTier: ContentTier,
    val hasExplicitLanguage: Boolean
)

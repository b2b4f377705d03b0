package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.Entity

/**
 * Equality, hashCode and copy cover only these four fields, not inherited Entity state.
 */
data class MusicSearchQuery(
    val query: String,
    val imageSize: Int,
    val imageUrl: String?,
    // Icon resource which some clients use instead of the image URL
    val imageResource: Int?
) : Entity()

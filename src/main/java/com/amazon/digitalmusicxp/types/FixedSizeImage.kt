/*
 * Describes one image by URL; format and pixel sizes are optional and default to null.
 */
package com.amazon.digitalmusicxp.types

data class FixedSizeImage(
    val fileFormat: String? = null,
    val heightInPixels: Int? = null,
    val widthInPixels: Int? = null,
    val imageUrl: String
)

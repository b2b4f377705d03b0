/*
 * Groups optional click URLs with an optional fixed-size image and image manifest.
 */
package com.amazon.digitalmusicxp.types

data class ImageMetadata(
    val clickUrl: String? = null,
    val fixedSizeImage: FixedSizeImage? = null,
    val imageManifest: ImageManifest? = null,
    val adChoiceClickUrl: String? = null
)

/*
 * Pairs a required image size string with its URL string.
 */
package com.amazon.digitalmusicxp.types

data class ImageManifestTuple(
    val imageSize: String,
    val url: String
)

/*
 * Wraps a required list of image size and URL tuples.
 */
package com.amazon.digitalmusicxp.types

data class ImageManifest(
    val urls: List<ImageManifestTuple>
)

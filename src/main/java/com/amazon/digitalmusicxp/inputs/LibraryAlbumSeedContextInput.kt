/*
 * Album and artist names are required; the metrics context defaults to null.
 */
package com.amazon.digitalmusicxp.inputs

data class LibraryAlbumSeedContextInput(
    val albumName: String,
    val artistName: String,
    val metricsContext: MetricsContextInput? = null
)

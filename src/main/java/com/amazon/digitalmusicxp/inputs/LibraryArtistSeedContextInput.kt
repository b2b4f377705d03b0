/*
 * Needs only an artist name; the metrics context defaults to null.
 */
package com.amazon.digitalmusicxp.inputs

data class LibraryArtistSeedContextInput (
    val artistName: String,
    val metricsContext: MetricsContextInput? = null
)

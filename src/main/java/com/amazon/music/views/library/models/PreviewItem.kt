/*
 * Holds one previewed track with its artist and widget details; isLiked is the only mutable field,
 * so the like state can change in place.
 */
package com.amazon.music.views.library.models

class PreviewItem(
        val trackTitle: String?,
        val artistTitle: String?,
        val concatenatedArtistTitle: String,
        val widgetTitle: String?,
        val artistAsin: String?,
        var isLiked: Boolean,
        val artistImageUrl: String?,
        val widgetImageUrl: String?,
        val trackImageUrl: String?,
        private val widgetAsin: String?,
        val artistFollowsTotal: String?
)

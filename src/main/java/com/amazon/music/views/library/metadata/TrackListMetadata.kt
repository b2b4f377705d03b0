/*
 * Holds the content metadata for a list of tracks, with an optional title, under a URI.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

/**
 * The id is private, so code outside this class cannot read it.
 */
class TrackListMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    private val id: String,
    val title: String? = null,
    val trackList: List<TrackMetadata>
) : ContentMetadata

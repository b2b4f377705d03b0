/*
 * Holds what a genre tile needs: a required browseId plus an optional station key, title, image
 * and tiers.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import com.amazon.music.ContentAccessType

class GenreMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val stationKey: String? = null,
    val browseId: String,
    val title: String? = null,
    val imageUrl: String? = null,
    private val supportedTiers: Set<ContentAccessType>? = null,
) : ContentMetadata

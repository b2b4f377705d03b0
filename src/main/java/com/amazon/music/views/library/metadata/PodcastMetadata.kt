package com.amazon.music.views.library.metadata

import android.net.Uri
import kotlin.jvm.JvmOverloads

/**
 * This class represents a podcast.
 *
 */
class PodcastMetadata @JvmOverloads constructor(
    override val viewId: String?,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val catalogId: String,
    val target: String,
    val backgroundTarget: String?,
    val title: String? = null,
    val subTitle: String? = null,
    val imageUrl: String? = null,
    val podcastShowCatalogId: String? = null,
    val variantId: String? = null
) : ContentMetadata {
}

/*
 * Carries what a Recents row needs: a title, an image and an explicit flag. It also holds the
 * track or collection ids and the luid that point at the played content, plus its access tiers.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import com.amazon.music.ContentAccessType

/**
 * This class represents metadata of Recents content.
 */
class RecentsMetadata(
    override val viewId: String? = null,
    override val uri: Uri,
    override val tags: List<String>? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val trackAsin: String? = null,
    val collectionAsin: String? = null,
    val collectionId: String? = null,
    val trackLuid: String? = null,
    val type: String? = null,
    val isExplicit: Boolean = false,
    supportedTiers: Set<ContentAccessType>
) : ContentMetadata {
    /**
     * The supportedTiers constructor argument is kept as a public property.
     */
    val supportedTiers: Set<ContentAccessType> = supportedTiers
}

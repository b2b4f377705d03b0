/*
 * Holds the data for one video story entry, which can contain nested stories of the same type, as
 * updatable content metadata that can also be refined. The constructor copies each argument into a
 * property, with uri and supportedTiers as the only required arguments. update takes only the uri
 * from another VideoStoryMetadata and leaves every other field as constructed.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.music.ContentAccessType
import com.amazon.music.models.AssetQuality

class VideoStoryMetadata(viewId: String? = null, uri: Uri, tags: List<String>? = null, asin: String? = null,
                         title: String? = null, blockRef: String? = null, imageUrl: String? = null,
                         supportedTiers: Set<ContentAccessType>,
                         isExplicit: Boolean = false,
                         storiesMetadata: List<VideoStoryMetadata>? = null,
                         assetQuality: List<AssetQuality>?  = null,
                         duration : Int = 0,
                         trackCount: Int?  = null,
                         contentEncodings: List<String>? = null) : UpdatableContentMetadata, Refinable {

    override val viewId: String?
    override var uri: Uri
    override val tags: List<String>?
    val asin: String?
    val title: String?
    val blockRef: String?
    val imageUrl : String?
    val supportedTiers: Set<ContentAccessType>
    private val isExplicit: Boolean
    /**
     * Nested stories use this same class, so a story can hold a tree of stories; null when none
     * are given.
     */
    val storiesMetadata: List<VideoStoryMetadata>?
    private var assetQuality : List<AssetQuality>?
    private val contentEncodings: List<String>?
    var duration : Int
    val trackCount : Int?

    init {
        this.viewId = viewId
        this.uri = uri
        this.tags = tags
        this.asin = asin
        this.title = title
        this.blockRef = blockRef
        this.imageUrl = imageUrl
        this.supportedTiers = supportedTiers
        this.isExplicit = isExplicit
        this.storiesMetadata = storiesMetadata
        this.assetQuality = assetQuality
        this.duration = duration
        this.trackCount = trackCount
        this.contentEncodings = contentEncodings
    }

    override fun update(metadata: ContentMetadata) {
        // Any other metadata type is ignored, and no identity check is made, so the uri is
        // replaced by that of any VideoStoryMetadata passed in.
        if (metadata is VideoStoryMetadata) {
            uri = metadata.uri
        }
    }
}

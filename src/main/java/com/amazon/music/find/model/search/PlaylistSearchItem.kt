/*
 * Abstract base for a playlist entry in search results: it holds mutable playlist fields whose
 * defaults let callers fill only some of them, works out library membership from `id`, and leaves
 * how asset type and catalog status are stored to subclasses.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

/**
 * A super type of a playlist item in search results.
 */
abstract class PlaylistSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var asin: String? = null,
    override var artworkUri: String? = null,
    override var description: String? = null,
    override var rating: Float = 0.0f,
    override var numReviews: Int = 0,
    override var trackCount: Int = 0,
    override var artworkId: Long? = null,
    override var source: String? = null,
    override var id: Long? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var authors: List<String>? = null,
    override var playlistId: String? = null,
    override var ownership: Boolean = false,
    override var isSharedUserPlaylist: Boolean = false,
    var curator: String? = null,
    var searchAssetType: SearchAssetType = SearchAssetType.AUDIO,
    var contentAccessSet: Set<ContentAccessType>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null,
    override var languageOfPerformances: List<String>? = null,
    override var seriesAsin: String? = null,

    ) : SearchPlaylist {

    /**
     * Worked out again on every read, so it is true exactly when `id` is non-null, and assigning
     * `id` later changes the result.
     */
    override val isInLibrary: Boolean
        get() = id != null

    /**
     * Set once at construction with no setter, so every instance reports true.
     */
    override val isAvailable: Boolean = true

    /**
     * Not a constructor parameter, so it starts as PRIME_PLAYLIST until a caller assigns another
     * value.
     */
    var playlistType: PlaylistType = PlaylistType.PRIME_PLAYLIST

    abstract fun setAssetType(assetType: SearchAssetType)

    /**
     * Overloaded below; subclasses must implement both the integer form and the five-flag form.
     */
    abstract fun setCatalogStatus(catalogStatus: Int)

    abstract fun setCatalogStatus(isPrime: Boolean, isSonicRush: Boolean, isHawkfire: Boolean, isFree: Boolean, isFreeOnDemand: Boolean)
}

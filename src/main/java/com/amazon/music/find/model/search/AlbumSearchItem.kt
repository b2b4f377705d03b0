/*
 * Base for album search results, with nullable, defaulted fields that fill the SearchAlbum
 * contract; @JvmOverloads lets Java callers pass only leading arguments. Subclasses decide
 * ownership and turn numeric status values into download, ownership, catalog and content-access
 * state.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import kotlin.jvm.JvmOverloads

/**
 * An album item found by search.
 */
abstract class AlbumSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var asin: String? = null,
    override var artworkUri: String? = null,
    override var artist: String? = null,
    override var artistAsin: String? = null,
    override var artworkId: Long? = null,
    override var source: String? = null,
    override var id: Long? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var trackCount: Int = 0,
    override var contentEncoding: List<ContentEncoding>? = null,
    var contentAccessSet: Set<ContentAccessType>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null,
    override var languageOfPerformances: List<String>? = null
) : SearchAlbum {
    /**
     * True exactly when id is non-null, so setting or clearing id changes library membership.
     */
    override val isInLibrary: Boolean
        get() = id != null
    abstract val isOwned: Boolean
    abstract fun setDownloadState(downloadState: Int)
    abstract fun setOwnershipStatuses(minOwnershipStatus: Int, maxOwnershipStatus: Int)
    abstract fun setCatalogStatuses(
        minCatalogStatus: Int,
        maxCatalogStatus: Int,
        maxNonPreviousCatalogStatus: Int
    )
    abstract fun setCatalogStatus(isPrime: Boolean, isHawkfire: Boolean)
    /**
     * Takes an Int catalog status rather than a set, so it does not clash with the generated
     * setter of contentAccessSet.
     */
    abstract fun setContentAccessSet(catalogStatus: Int)
}

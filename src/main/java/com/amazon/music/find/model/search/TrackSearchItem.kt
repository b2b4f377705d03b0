/*
 * Holds a search-result track's metadata as mutable constructor properties, mostly null or zero by
 * default, and exposes them through SearchTrack. @JvmOverloads lets Java callers pass only leading
 * arguments. Library membership comes from id alone, while subclasses decide how raw catalog,
 * ownership, lyrics, asset-type, source and download values become state.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.models.AssetQuality
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.search.RelatedPlaylist

/**
 * A representation of a track for search results
 */

abstract class TrackSearchItem @JvmOverloads constructor(
    override var title : String? = null,
    override var asin : String? = null,
    override var artworkUri : String? = null,
    override var artist : String? = null,
    override var artistAsin : String? = null,
    override var album : String? = null,
    override var albumAsin : String? = null,
    override var albumArtist : String? = null,
    override var artworkId : Long? = null,
    override var source : String? = null,
    override var id : Long? = null,
    override var contentInfoMap : Map<String, String>? = null,
    override var blockRef : String? = null,
    override var contentEncoding : List<ContentEncoding>? = null,
    override var luid: String? = null,
    override var duration: Int? = 0,
    override var trackNum: Int = 0,
    override var discNum: Int = 0,
    override var size: Int = 0,
    override var isExplicit: Boolean = false,
    override var localUri: String? = null,
    var searchAssetType : SearchAssetType = SearchAssetType.AUDIO,
    override var assetQualities: MutableList<AssetQuality>? = null,
    var contentAccessSet : Set<ContentAccessType>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null,
    var relatedPlaylists : List<RelatedPlaylist>? = null,
    override var languageOfPerformances : List<String>? = null
): SearchTrack {

    /**
     * Overloaded with the Int form below, and subclasses choose how each input maps to catalog
     * state.
     */
    abstract fun setCatalogStatus(isPrime: Boolean, isHawkfire: Boolean)

    // A track is in the library when it has a library id
    override val isInLibrary: Boolean
        get() = id != null

    /**
     * Left to subclasses, so ownership can differ from isInLibrary, which only checks id.
     */
    abstract fun isOwned(): Boolean

    abstract fun setAssetType(assetType: SearchAssetType)
    abstract fun setLyricsState(lyricsState: String?)
    abstract fun setOwnershipStatus(ownershipStatus: Int)

    abstract fun setSourceAndDownloadState(mediaSource: String?, localUri: String?, downloadState: Int)
    abstract fun setCatalogStatus(catalogStatus: Int)
    /**
     * Takes an Int status, unlike the property's generated setter, which takes a Set, so the two
     * signatures do not clash on the JVM.
     */
    abstract fun setContentAccessSet(catalogStatus: Int)
}

/*
 * Base for artist search results, with nullable, defaulted fields that fill the SearchArtist
 * contract; @JvmOverloads gives Java callers shorter constructors. Subclasses decide how ownership
 * and catalog status are recorded.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import kotlin.jvm.JvmOverloads

/**
 * An artist item found by search.
 */
abstract class ArtistSearchItem @JvmOverloads constructor(
    override var asin: String? = null,
    override var title: String? = null,
    override var artworkUri: String? = null,
    override var artworkId: Long? = null,
    override var source: String? = null,
    override var id: Long? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var trackCount: Int = 0,
    override var albumCount: Int = 0,
    override var contributorAsin: String? = null,
    var contentAccessSet: Set<ContentAccessType>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null
) : SearchArtist {
    /**
     * True exactly when id is non-null.
     */
    override val isInLibrary: Boolean
        get() = id != null
    /**
     * Fixed at true for every artist, whatever its fields hold.
     */
    override val isAvailable = true
    abstract fun setOwnershipStatus(ownershipStatus: SearchContentOwnershipStatus)
    /**
     * Overload taking a raw Int, so subclasses must implement both forms.
     */
    abstract fun setOwnershipStatus(ownershipStatus: Int)
    abstract fun setCatalogStatus(isPrime: Boolean)
}

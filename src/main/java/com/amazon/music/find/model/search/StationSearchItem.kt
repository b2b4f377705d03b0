/*
 * Abstract station search result implementing SearchStation; asin and artworkId are fixed at
 * construction, other fields stay mutable, and subclasses must define how catalog status and the
 * explicit flag are applied.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

abstract class StationSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var artworkUri: String? = null,
    override val asin: String? = null,
    override val artworkId: Long? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var key: String? = null,
    override var SFASeed: String? = null,
    override var explicitMap: Map<ContentAccessType, Boolean>? = null,
    var contentAccessSet: Set<ContentAccessType>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null,
) : SearchStation {
    /**
     * Always false for station items, regardless of constructor arguments.
     */
    override val isInLibrary: Boolean = false

    // Station items carry no id; writes are ignored
    override var id: Long?
        get() = null
        set(value) {}

    /**
     * Abstract, so each subclass decides how a catalog status set, or null, is stored.
     */
    abstract fun setCatalogStatus(catalogStatus: Set<ContentAccessType>?)

    /**
     * Takes one flag, unlike the per-access-type explicitMap; how the two relate is left to
     * subclasses.
     */
    abstract fun setExplicit(isExplicit: Boolean)
}

/*
 * Holds one podcast show returned by search, built like the episode item but with one variant id,
 * one tier-benefit map and no dates. Unlike in the episode item, asin and artworkId are writable
 * vars here.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

abstract class PodcastShowSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var artworkUri: String? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var asin: String? = null,
    override var artworkId: Long? = null,
    override var podcastShowId: String? = null,
    override var subtitle: String? = null,
    override var isExplicit: Boolean = false,
    var variantId: String? = null,
    var contentAccessSet: Set<ContentAccessType>? = null,
    var tierBenefits: Map<String, List<String>>? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null
) : SearchPodcastShow {
    // Search items carry no local id; writes are ignored
    override var id: Long?
        get() = null
        set(value) {}
    /**
     * These are constant for every instance: never in the library, always available, and source is
     * PODCAST.
     */
    override val isInLibrary = false
    override val isAvailable = true
    override val source = "PODCAST"
}

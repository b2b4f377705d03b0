/*
 * Holds one podcast episode returned by search. Every constructor argument has a default (null, or
 * false for isExplicit), and @JvmOverloads gives Java callers the shorter constructors too. Being
 * abstract, it leaves to subclasses any SearchPodcastEpisode member not given here, while it fixes
 * the library and availability fields to constants.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import java.util.Date

abstract class PodcastEpisodeSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var artworkUri: String? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override val asin: String? = null,
    override val artworkId: Long? = null,
    override var podcastEpisodeId: String? = null,
    override var podcastShowId: String? = null,
    override var subtitle: String? = null,
    override var isExplicit: Boolean = false,
    var podcastEpisodeVariantId: String? = null,
    var podcastShowVariantId: String? = null,
    var contentAccessSet: Set<ContentAccessType>? = null,
    var podcastEpisodeTierBenefits: Map<String, List<String>>? = null,
    var podcastShowTierBenefits: Map<String, List<String>>? = null,
    var availabilityDate: Map<String, Date>? = null,
    var publishDate: Date? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null
) : SearchPodcastEpisode {
    // Search items carry no local id; writes are ignored
    override var id: Long?
        get() = null
        set(value) {}
    /**
     * These hold for every instance whatever the constructor got: never in the library, always
     * available, and source is always PODCAST.
     */
    override val isInLibrary = false
    override val isAvailable = true
    override val source = "PODCAST"
}

/*
 * Holds the display and eligibility data for one playlist and lets a list refresh it in place. Its
 * identity for the entity layer comes from the asin, with the luid as a fallback. That identifier
 * feeds a content eligibility that is computed on the first read of eligibilities and then cached.
 * update copies a few mutable fields from a newer instance of the same item, where being the same
 * item also requires a matching visibilityState. equals compares most fields, while hashCode mixes
 * in only viewId, uri and version.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.providers.LanguageOfPerformancesProvider
import com.amazon.music.views.library.utils.EligibilityUtil

/**
 * This class represents a playlist.
 */
class PlaylistMetadata(
        override val viewId: String? = null,
        override var uri: Uri,
        override val tags: List<String>? = null,
        val asin: String? = null,
        val seriesAsin: String? = null,
        var title: String? = null,
        val imageUrl: String? = null,
        val description: String? = null,
        val rating: Float? = 0.0f,
        val numReviews: Int? = 0,
        val authors: List<String>? = null,
        var isInLibrary: Boolean? = false,
        supportedTiers: Set<ContentAccessType>,
        val contentTypes: List<String>,
        val isExplicit: Boolean = false,
        val isFree: Boolean? = null,
        var trackCount: Int? = null,
        var isFollowed: Boolean? = null,
        var luid: String? = null,
        val isAllOwned: Boolean = false,
        val version: String? = null,
        val isPartiallyOwned: Boolean = false,
        val playmodeEligibility: PlaymodeEligibility? = null,
        onDemandTiers: Set<SubscriptionType>? = null,
        val isDownloaded: Boolean = false,
        override val languageOfPerformances: List<String>? = null,
        var isEnhanced : Boolean? = false,
        val visibilityState: Int? = null
) : Refinable, EntityItemCollection,
        EntityEligibilitiesProvider, LanguageOfPerformancesProvider,
        UpdatableContentMetadata {
    /**
     * Cache filled by refreshContentEligibility. It stays null, and is retried on each read, while
     * neither asin nor luid is set. Nothing in this class clears it, so a later change to luid
     * does not reach it once it is filled.
     */
    private var contentEligibility: ContentEligibility? = null
    val supportedTiers:Set<ContentAccessType> = supportedTiers
    val onDemandTiers: Set<SubscriptionType>? = onDemandTiers

    /**
     * The playlist is its own entity item.
     */
    override val entityItem: EntityItem
        get() = this

    /**
     * The asin wins when both ids are set. With asin and luid both present, the identifier wraps
     * an Asin of kind Playlist. With only luid it wraps an ObjectId. With neither it is null,
     * which leaves no content eligibility.
     */
    override val entityItemIdentifier: EntityItemIdentifier?
        get() = when {
            asin != null -> EntityItemIdentifier(
                    Asin(asin),
                    CollectionType.Playlist
            )
            luid != null -> EntityItemIdentifier(
                    ObjectId(luid.orEmpty()),
                    CollectionType.Playlist
            )
            else -> null
        }

    /**
     * No child items are exposed for this collection.
     */
    override val items: List<EntityItem>?
        get() = null

    /**
     * Builds a fresh map on each read, keyed by each eligibility's TYPE. If both eligibilities
     * share a TYPE, the playmode entry is put last and replaces the content one.
     */
    override val eligibilities: Map<String, Eligibility>
        get() {
        val eligibilityMap = mutableMapOf<String, Eligibility>()

        if (contentEligibility == null) {
            refreshContentEligibility()
        }
        contentEligibility?.let {
            eligibilityMap[it.TYPE] = it
        }
        playmodeEligibility?.let {
            eligibilityMap[it.TYPE] = it
        }
        return eligibilityMap
    }

    /**
     * Passes ownership, download state, whether a playmode eligibility exists and both tier sets
     * to EligibilityUtil. supportedTiers are converted to subscription types first, and a null
     * onDemandTiers becomes an empty set.
     */
    private fun refreshContentEligibility() {
        entityItemIdentifier?.let {
            contentEligibility = EligibilityUtil.getEligibility(
                entityItemIdentifier = it,
                isOwned = isAllOwned,
                isDownloaded = isDownloaded,
                hasPlaymodeEligibility = playmodeEligibility != null,
                contentTiers = EligibilityUtil.toSubscriptionType(supportedTiers),
                onDemandTiers = onDemandTiers.orEmpty()
            )
        }
    }

    override fun update(metadata: ContentMetadata) {
        // A no-op unless metadata represents the same item as this one. Objects that are not
        // PlaylistMetadata are ignored.
        if (!areItemsTheSame(metadata)) return
        (metadata as? PlaylistMetadata)?.let {
            // Only these five fields are refreshed. The rest of this object keeps its old values,
            // including the cached content eligibility.
            uri = it.uri
            isInLibrary = it.isInLibrary
            isFollowed = it.isFollowed
            trackCount = it.trackCount
            title = it.title
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an exact class match, so the cast below cannot fail.
        if (javaClass != other?.javaClass) { return false }
        val otherMetadata = other as PlaylistMetadata
        if (!areEqual(other)) { return false }
        if (title != otherMetadata.title) { return false }
        if (description != otherMetadata.description) { return false }
        if (rating != otherMetadata.rating) { return false }
        if (numReviews != otherMetadata.numReviews) { return false }
        if (authors != otherMetadata.authors) { return false }
        if (isInLibrary != otherMetadata.isInLibrary) { return false }
        if (supportedTiers != otherMetadata.supportedTiers) { return false }
        if (contentTypes != otherMetadata.contentTypes) { return false }
        if (isExplicit != otherMetadata.isExplicit) { return false }
        if (isFree != otherMetadata.isFree) { return false }
        if (isFollowed != otherMetadata.isFollowed) { return false }
        if (luid != otherMetadata.luid) { return false }
        if (isAllOwned != otherMetadata.isAllOwned) { return false }
        if (version != otherMetadata.version) { return false }
        if (isPartiallyOwned != otherMetadata.isPartiallyOwned) { return false }
        if (playmodeEligibility != otherMetadata.playmodeEligibility) { return false }
        if (onDemandTiers != otherMetadata.onDemandTiers) { return false }
        if (languageOfPerformances != otherMetadata.languageOfPerformances) { return false }
        if (visibilityState != otherMetadata.visibilityState) { return false }
        return true
    }

    override fun areItemsTheSame(other: Any?): Boolean {
        // A differing visibilityState marks two playlists as different items even when the
        // inherited check would match them. This also stops update from merging them.
        if(other is PlaylistMetadata && this.visibilityState != other.visibilityState){
            return false
        }
        return super.areItemsTheSame(other)
    }

    override fun hashCode(): Int {
        // A null viewId hashes to 0 through Kotlin's nullable hashCode extension, and a null
        // version likewise adds 0.
        var result = viewId.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

}

/*
 * Holds the display data for one album and derives its content eligibility from that data. The
 * init block builds a ContentEligibility from the asin-based identifier, ownership, download
 * state, playmode presence and both tier sets. The eligibilities map then exposes that value
 * alongside any playmode eligibility. The value is recomputed only when the inherited
 * updateEligibilityData reports a change. update copies a few mutable flags from another
 * AlbumMetadata, while equals compares most fields and hashCode uses only viewId and uri.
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
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.models.base.ContentEligibilityData
import com.amazon.music.views.library.providers.LanguageOfPerformancesProvider
import com.amazon.music.views.library.utils.EligibilityUtil

class AlbumMetadata(
    override val viewId: String? = null,
    override var uri: Uri,
    override var tags: List<String>? = null,
    val asin: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val cachedImageId: Long? = null,
    val artistAsin: String? = null,
    val artistTitle: String? = null,
    var isInLibrary: Boolean? = false,
    override var isOwned: Boolean? = false,
    supportedTiers: Set<ContentAccessType>,
    val isExplicit: Boolean = false,
    val trackCount: Int? = null,
    var isFollowed: Boolean? = null,
    val contentEncodings: List<String>? = null,
    val playmodeEligibility: PlaymodeEligibility? = null,
    onDemandTiers: Set<SubscriptionType>? = null,
    override var isDownloaded: Boolean? = null,
    override val languageOfPerformances: List<String>? = null
): EligibilityMetadata,
    Refinable,
    EntityItemCollection,
    EntityEligibilitiesProvider,
    LanguageOfPerformancesProvider {

    /**
     * Stays null when asin is null, because refreshContentEligibility then has no identifier to
     * work from.
     */
    private var contentEligibility: ContentEligibility? = null
    private var tiers: Set<ContentAccessType> = supportedTiers
    private var onDemand: Set<SubscriptionType>? = onDemandTiers

    init {
        // This init block must stay below the property initializers, since Kotlin runs them in
        // textual order. If it came first, refreshContentEligibility would read tiers before tiers
        // was assigned.
        refreshContentEligibility()
    }

    override var contentTiers: Set<ContentAccessType>?
        get() = tiers
        set(supportedTiers) {
            // A null assignment is stored as an empty set, so getSupportedTiers and contentTiers
            // never hand back null.
            this.tiers = supportedTiers ?: setOf<ContentAccessType>()
        }

    fun getSupportedTiers() = tiers

    override val onDemandTiers: Set<SubscriptionType>?
        get() = onDemand

    private fun refreshContentEligibility() {
        // Inside apply, this is the identifier, so the call is skipped entirely when there is no
        // asin. A null isOwned or isDownloaded counts as false, and a non-null playmodeEligibility
        // is passed as true.
        entityItemIdentifier?.apply {
            contentEligibility = EligibilityUtil.getEligibility(
                this,
                isOwned ?: false,
                isDownloaded ?: false,
                playmodeEligibility != null,
                EligibilityUtil.toSubscriptionType(tiers),
                onDemandTiers ?: setOf()
            )
        }
    }

    /**
     * A new identifier is built on every read; with asin null the result is null, which disables
     * content eligibility.
     */
    override val entityItemIdentifier: EntityItemIdentifier?
        get() =
        asin?.let { EntityItemIdentifier(Asin(it), CollectionType.Album) }

    override val eligibilities: Map<String, Eligibility>
        get() {
        // Insertion order puts the content entry first and the playmode entry second, each keyed
        // by its own TYPE.
        val eligibilities = LinkedHashMap<String, Eligibility>()
        contentEligibility?.apply { eligibilities[this.TYPE] = this }
        playmodeEligibility?.apply { eligibilities[this.TYPE] = this }
        return eligibilities
    }

    override fun updateEligibilityData(eligibilityData: ContentEligibilityData): Int? {
        // The inherited method signals a change by returning a non-null index, and only then is
        // contentEligibility rebuilt.
        val changedIndex = super.updateEligibilityData(eligibilityData)
        if (changedIndex != null) {
            refreshContentEligibility()
        }
        return changedIndex
    }

    /**
     * No child items are exposed for the album.
     */
    override val items: List<EntityItem>?
        get() = null

    override val entityItem: EntityItem
        get() {
            return this
        }

    override fun update(metadata: ContentMetadata) {
        // Metadata of any other type is ignored without changes.
        val albumMetadata = metadata as? AlbumMetadata
            ?: return

        uri = albumMetadata.uri
        isInLibrary = albumMetadata.isInLibrary
        isOwned = albumMetadata.isOwned
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        o as AlbumMetadata

        // The inherited areEqual check runs first. The field checks below leave out viewId, uri,
        // isFollowed, isDownloaded and tags.
        if (!areEqual(o)) return false
        if (asin != o.asin) return false
        if (title != o.title) return false
        if (imageUrl != o.imageUrl) return false
        if (cachedImageId != o.cachedImageId) return false
        if (artistAsin != o.artistAsin) return false
        if (artistTitle != o.artistTitle) return false
        if (isInLibrary != o.isInLibrary) return false
        if (isOwned != o.isOwned) return false
        if (tiers != o.tiers) return false
        if (isExplicit != o.isExplicit) return false
        if (trackCount != o.trackCount) return false
        if (contentEncodings != o.contentEncodings) return false
        if (playmodeEligibility != o.playmodeEligibility) return false
        if (onDemandTiers != o.onDemandTiers) return false
        if (languageOfPerformances != o.languageOfPerformances) return false

        return true
    }

    override fun hashCode(): Int {
        // With a null viewId the seed is 0, so the result reduces to uri.hashCode().
        var result = viewId?.hashCode() ?: 0
        result = 31 * result + uri.hashCode()
        return result
    }
}

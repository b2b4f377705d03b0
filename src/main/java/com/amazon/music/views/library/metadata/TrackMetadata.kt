/*
 * Holds one track's display, library and download fields, and answers eligibility queries from
 * them. The eligibility map is computed lazily: the first read builds a ContentEligibility through
 * EligibilityUtil from ownership, download state, tiers and playmode, and caches it. update and
 * updateEligibilityData change the inputs and then rebuild that cache. For list diffing,
 * areItemsTheSame decides whether two instances are the same track, while equals compares nearly
 * every field. hashCode uses only viewId and uri.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.music.ContentAccessType
import com.amazon.music.models.AssetQuality
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.platform.providers.NestedEligibilitiesProvider
import com.amazon.music.views.library.models.isDownloaded
import com.amazon.music.views.library.models.base.ContentEligibilityData
import com.amazon.music.views.library.providers.LanguageOfPerformancesProvider
import com.amazon.music.views.library.utils.EligibilityUtil

class TrackMetadata(
    /**
     * viewId gives information on which view a track belongs to.
     */
    override val viewId: String? = null,
    override var uri: Uri,
    override val tags: List<String>? = null,
    val asin: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val cachedImageId: Long? = null,
    val albumAsin: String? = null,
    val albumTitle: String? = null,
    val albumArtistTitle: String? = null,
    val artistAsin: String? = null,
    val artistTitle: String? = null,
    val source: String? = null,
    val popularity: Double? = null,
    var isInLibrary: Boolean? = false,
    override var isOwned: Boolean? = false,
    var downloadState: Int? = null,
    val isExplicit: Boolean? = false,
    var rowNumber: Int? = null,
    supportedTiers: Set<ContentAccessType>? = null,
    val assetType: String,
    val assetQuality: List<AssetQuality>? = null,
    var duration: Int = 0,
    val trackId: Long? = null,
    val hasLyrics: Boolean? = null,
    var contentEncodings: List<String>? = null,
    val dateCreated: Long? = -1L,
    var trackPosition: Int? = null,
    val luid: String? = null,
    val isSideLoaded: Boolean = false,
    val sortTitle: String? = null,
    val isSuggestion: Boolean = false,
    val playmodeEligibility: PlaymodeEligibility? = null,
    override val onDemandTiers: Set<SubscriptionType>? = null,
    var containerMetadata: ContentMetadata? = null,
    override val languageOfPerformances: List<String>? = null,
    var isPreview: Boolean = false
) : EligibilityMetadata, Refinable, EntityItemSingle, NestedEligibilitiesProvider, LanguageOfPerformancesProvider {
    // Only code in this class can assign this, and the contentTiers setter below is the public way
    // to do it. Both names read and write the same value.
    var supportedTiers: Set<ContentAccessType>? = supportedTiers
        private set
    override var contentTiers: Set<ContentAccessType>?
        get() = supportedTiers
        set(value) {
            supportedTiers = value
        }
    // Reading goes through downloadState.isDownloaded(). Writing true stores 0 in downloadState,
    // and writing false or null stores null, so any other download state is lost.
    override var isDownloaded: Boolean?
        get() = downloadState.isDownloaded()
        set(value) { downloadState = if (value == true) 0 else null }
    // This is null whenever asin is null, even if luid is set. In that case
    // refreshContentEligibility leaves the cache untouched.
    override val entityItemIdentifier: EntityItemIdentifier?
        get() = asin?.let {
            EntityItemIdentifier(Asin(it), SingleType.Track)
        }
    // Starts as null, so the first read of eligibilities computes it.
    private var contentEligibility: ContentEligibility? = null
    // Each read builds a new map, with every entry keyed by its own TYPE. For example, with asin
    // null and playmodeEligibility null, the cache can never be filled and the map comes back
    // empty.
    override val eligibilities: Map<String, Eligibility>
        get() = mutableMapOf<String, Eligibility>().also { eligibilityMap ->
            if (contentEligibility == null) {
                refreshContentEligibility()
            }
            contentEligibility?.let { eligibilityMap[it.TYPE] = it }
            playmodeEligibility?.let { eligibilityMap[it.TYPE] = it }
        }

    // This is null unless the container also implements EntityEligibilitiesProvider.
    override val parentEligibilities: EntityEligibilitiesProvider?
        get() = containerMetadata as? EntityEligibilitiesProvider
    override val entityItem: EntityItem get() = this

    // areEqual runs first and already checks class, uri, viewId and tags. The field checks that
    // follow leave out dateCreated and the cached contentEligibility.
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            !areEqual(other) -> false
            // The cast cannot fail, because the javaClass check above has already ruled out any
            // other type.
            asin != (other as TrackMetadata).asin -> false
            viewId != other.viewId -> false
            uri != other.uri -> false
            title != other.title -> false
            imageUrl != other.imageUrl -> false
            cachedImageId != other.cachedImageId -> false
            albumAsin != other.albumAsin -> false
            albumTitle != other.albumTitle -> false
            albumArtistTitle != other.albumArtistTitle -> false
            artistAsin != other.artistAsin -> false
            artistTitle != other.artistTitle -> false
            source != other.source -> false
            popularity != other.popularity -> false
            isInLibrary != other.isInLibrary -> false
            isOwned != other.isOwned -> false
            downloadState != other.downloadState -> false
            isExplicit != other.isExplicit -> false
            rowNumber != other.rowNumber -> false
            contentTiers != other.contentTiers -> false
            assetType != other.assetType -> false
            assetQuality != other.assetQuality -> false
            duration != other.duration -> false
            trackId != other.trackId -> false
            hasLyrics != other.hasLyrics -> false
            contentEncodings != other.contentEncodings -> false
            trackPosition != other.trackPosition -> false
            luid != other.luid -> false
            isSideLoaded != other.isSideLoaded -> false
            isSuggestion != other.isSuggestion -> false
            sortTitle != other.sortTitle -> false
            playmodeEligibility != other.playmodeEligibility -> false
            containerMetadata != other.containerMetadata -> false
            onDemandTiers != other.onDemandTiers -> false
            languageOfPerformances != other.languageOfPerformances -> false
            isPreview != other.isPreview -> false
            else -> true
        }
    }

    // equals compares both viewId and uri, so equal instances always get equal hashes. With viewId
    // null, the result is 31 * 0 + uri.hashCode(), which is just uri.hashCode().
    override fun hashCode(): Int {
        var result = viewId?.hashCode() ?: 0
        result = 31 * result + uri.hashCode()
        return result
    }

    // Kotlin == treats two nulls as equal, so a missing asin or luid is never taken as a match.
    override fun areItemsTheSame(other: Any?): Boolean {
        // The super check matches the same class, uri and viewId. Failing that, a shared non-null
        // asin or luid counts as the same track.
        return super.areItemsTheSame(other) || (
            other is TrackMetadata &&
                (
                    (asin != null && asin == other.asin) ||
                        (luid != null && luid == other.luid)
                    )
            )
    }

    // Metadata that is not a TrackMetadata is ignored. Only uri, library, ownership, download and
    // row fields are copied, and the cached eligibility is then recomputed.
    override fun update(metadata: ContentMetadata) {
        val other = metadata as? TrackMetadata
        other?.let {
            uri = it.uri
            isInLibrary = it.isInLibrary
            isOwned = (it.isOwned)
            downloadState = it.downloadState
            rowNumber = other.rowNumber
            // isOwned and downloadState both feed the eligibility, so the cache would be stale
            // without this call.
            refreshContentEligibility()
        }
    }

    // A non-null result from super means some eligibility data changed, and only then is the
    // cached eligibility rebuilt. The same value is returned to the caller.
    override fun updateEligibilityData(eligibilityData: ContentEligibilityData): Int? {
        val changes = super.updateEligibilityData(eligibilityData)

        if (changes != null) {
            refreshContentEligibility()
        }

        return changes
    }

    // A null isOwned or isDownloaded counts as false, and null onDemandTiers becomes an empty set.
    // Playmode is passed only as present or absent.
    private fun refreshContentEligibility() {
        entityItemIdentifier?.let {
            contentEligibility = EligibilityUtil.getEligibility(
                it,
                isOwned ?: false,
                isDownloaded ?: false,
                playmodeEligibility != null,
                EligibilityUtil.toSubscriptionType(supportedTiers),
                onDemandTiers ?: emptySet()
            )
        }
    }

    companion object
}

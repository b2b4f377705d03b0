package com.amazon.music.views.library.metadata

import android.net.Uri
import android.text.TextUtils
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.music.ContentAccessType
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.utils.EligibilityUtil

/**
* Metadata for Artist.
*
* @param viewId identifier of the view
* @param uri associated with the presentation of the artist
* @param tags optional tags
* @param stationKey link to station for the artist
* @param asin asin value
* @param title title for the artist
* @param name name for the artist
* @param imageUrl Url for the artist image
* @param source identifies source of the metadata
* @param supportedTiers content streaming support
* @param isFollowing if artist is followed
* @param artistId internal id for the artist
* @param trackCount number of tracks for the artist
* @param isAllOwned if all the tracks are owned
* @param onDemandTiers supported tiers for streaming the content
*/
class ArtistMetadata(
    override val viewId: String? = null,
    override var uri: Uri,
    override var tags: List<String>? = null,
    private val stationKey: String? = null,
    val asin: String? = null,
    val title: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val contributorAsin: String? = null,
    val source: String? = null,
    supportedTiers: Set<ContentAccessType>? = null,
    var isFollowing: Boolean = false,
    val artistId: String? = null,
    val trackCount: Long? = null,
    val isAllOwned: Boolean = false,
    val playmodeEligibility: PlaymodeEligibility? = null,
    val onDemandTiers: Set<SubscriptionType> = emptySet(),
    val isDownloaded: Boolean = false,
    val isAvailable: Boolean = false,
    private val dateFollowed: Long? = null
): UpdatableContentMetadata, Refinable, EntityItem, EntityEligibilitiesProvider {

    /**
     * May return null when no tiers were given.
     */
    fun getSupportedTiers() = tiers

    private val tiers: Set<ContentAccessType>? = supportedTiers

    private val eligibilites: MutableMap<String, Eligibility>
            = LinkedHashMap<String, Eligibility>()

    override val entityItem: EntityItem
        get() {
            return this
        }

    /**
     * An asin takes precedence over artistId. With neither, there is no identifier and no
     * eligibility.
     */
    override val entityItemIdentifier: EntityItemIdentifier?
        get() {
        return if (asin != null) {
            EntityItemIdentifier(Asin(asin), CollectionType.Artist)
        } else if (artistId != null) {
            EntityItemIdentifier(ObjectId(artistId), CollectionType.Artist)
        } else {
            null
        }
    }

    /**
     * Two artists with null or empty asins are equal only if areItemsTheSame accepts them.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is ArtistMetadata) return false
        return areItemsTheSame(obj) || (!TextUtils.isEmpty(asin) &&
                asin == obj.asin)
    }

    /**
     * The same for every artist, since areItemsTheSame may accept artists whose asins differ.
     */
    override fun hashCode(): Int {
        return ArtistMetadata::class.java.hashCode()
    }

    override val eligibilities: Map<String, Eligibility>
        get() {
       // Filled lazily on first use. If both eligibilities are null, the map stays empty and
       // filling is retried on every call. The same mutable map is returned each time.
       if (eligibilites.isEmpty() && entityItemIdentifier != null) {
           setupEligibilites()
       }
       return eligibilites
    }

    private fun setupEligibilites() {
        // Playmode goes in before content, the reverse of the album order. With an equal TYPE,
        // content would win.
        playmodeEligibility?.apply {
            eligibilites[TYPE] = this
        }
        contentEligibility?.apply {
            eligibilites[TYPE] = this
        }
    }

    /**
     * Rebuilt from the current fields on every access, with no caching.
     */
    private val contentEligibility: ContentEligibility?
        get() {
            val identifier: EntityItemIdentifier = entityItemIdentifier ?: return null
            return EligibilityUtil.getEligibility(
                identifier,
                isAllOwned,
                isDownloaded,
                playmodeEligibility != null,
                EligibilityUtil.toSubscriptionType(getSupportedTiers()),
                onDemandTiers,
                isAvailable)
        }

    /**
     * Copies only uri and isFollowing, and ignores other metadata types. Cached eligibilities are
     * not cleared.
     */
    @Override
    override fun update(metadata: ContentMetadata) {
        val arMetadata = metadata as? ArtistMetadata
            ?: return

        uri = arMetadata.uri
        isFollowing = arMetadata.isFollowing
    }
}

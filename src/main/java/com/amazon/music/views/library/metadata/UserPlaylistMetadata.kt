/*
 * Holds a user playlist's display and ownership data and presents it as a playlist entity with
 * eligibility information. The constructor copies every argument into a property, then derives a
 * content eligibility once from ownership, download state, whether playmode eligibility exists,
 * and the tier sets. The eligibilities map combines that derived value with the playmode
 * eligibility, keyed by type. Equality rests on areItemsTheSame or a matching non-empty
 * playlistId, and update merges a few fields only from an equal playlist.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import android.text.TextUtils
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.utils.EligibilityUtil

class UserPlaylistMetadata constructor(viewId: String? = null, uri: Uri, tags: List<String>? = null, title: String? = null, imageUrl: String? = null, description: String? = null, trackCount: Long? = 0L, sharingUrl: String? = null, isOwned: Boolean = false, playlistId: String, playmodeEligibility: PlaymodeEligibility? = null, contentTiers: Set<SubscriptionType>? = null, onDemandTiers: Set<SubscriptionType>? = null, isDownloaded: Boolean = false,
                                       followerCount : Double ? = 0.0, visibility: String? = null,
) : UpdatableContentMetadata, EntityItemCollection, EntityEligibilitiesProvider {

    override val viewId: String?
    override var uri: Uri
    override val tags: List<String>?
    var title: String?
    val imageUrl: String?
    val description: String?
    var trackCount: Long?
    private val sharingUrl: String?
    var isOwned: Boolean
    val playlistId: String
    val playmodeEligibility: PlaymodeEligibility?
    val contentTiers: Set<SubscriptionType>?
    val onDemandTiers: Set<SubscriptionType>?
    val isDownloaded: Boolean
    /**
     * Computed once in init from the constructor arguments; nothing in this class reassigns it, so
     * later changes to isOwned through update leave it as it was.
     */
    private var contentEligibility: ContentEligibility? = null
    val followerCount: Double?
    val visibility: String?
    override val entityItemIdentifier: EntityItemIdentifier?
        get() {
        // Builds a new identifier on every read from playlistId and the playlist collection type,
        // so it is never null here despite the nullable type.
        return EntityItemIdentifier(ObjectId(playlistId), CollectionType.Playlist)
    }


    init {
        this.viewId = viewId
        this.uri = uri
        this.tags = tags
        this.title = title
        this.imageUrl = imageUrl
        this.description = description
        this.trackCount = trackCount
        this.sharingUrl = sharingUrl
        this.isOwned = isOwned
        this.playlistId = playlistId
        this.playmodeEligibility = playmodeEligibility
        this.contentTiers = contentTiers
        this.onDemandTiers = onDemandTiers
        this.isDownloaded = isDownloaded
        this.followerCount = followerCount
        this.visibility = visibility

        // Must come after the playlistId assignment because the identifier getter reads it. Inside
        // init these names refer to the constructor parameters: null tier sets become empty sets,
        // and only the presence of playmodeEligibility is passed on.
        entityItemIdentifier?.let {
            contentEligibility = EligibilityUtil.getEligibility(it, isOwned, isDownloaded, playmodeEligibility != null, contentTiers ?: emptySet(), onDemandTiers ?: emptySet())
        }
    }



    override val entityItem: EntityItem
        get() {
        // The metadata object serves as its own entity item.
        return this
    }

    override val items: MutableList<EntityItem>?
        get() {
        // No child items are carried, so the collection reports null rather than an empty list.
        return null
    }

    override val eligibilities: Map<String, Eligibility>
        get() {
        // A fresh map is built on each read; if both eligibilities share a TYPE, the playmode one
        // is written second and replaces the content one.
        val eligibilities: MutableMap<String, Eligibility> = mutableMapOf()
        contentEligibility?.let { eligibilities[it.TYPE] = it }
        playmodeEligibility?.let { eligibilities[it.TYPE] = it }
        return eligibilities
    }

    override fun equals(other: Any?): Boolean {
        // Matching ids are enough on their own, e.g. two playlists with id "a1" are equal even
        // when areItemsTheSame rejects them, but an empty id never matches through this second
        // test.
        return other is UserPlaylistMetadata && (areItemsTheSame(other) ||
                !TextUtils.isEmpty(playlistId) && playlistId == other.playlistId)
    }

    /**
     * The same for every user playlist, since areItemsTheSame may accept playlists whose ids
     * differ.
     */
    override fun hashCode(): Int {
        return UserPlaylistMetadata::class.java.hashCode()
    }

    override fun update(metadata: ContentMetadata) {
        // Other metadata types are rejected here as well, since equals requires a
        // UserPlaylistMetadata.
        if (!equals(metadata)) {
            return
        }
        // The type check enables the smart cast; only these four fields are merged, so imageUrl,
        // description and the eligibilities keep their original values.
        if (metadata is UserPlaylistMetadata) {
            uri = metadata.uri
            isOwned = metadata.isOwned
            trackCount = metadata.trackCount
            title = metadata.title
        }
    }
}

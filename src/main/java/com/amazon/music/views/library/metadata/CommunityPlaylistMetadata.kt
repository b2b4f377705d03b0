/*
 * Describes a community playlist for library views and lets a later copy of the same playlist
 * refresh it in place. Eligibility has two parts: a content eligibility computed when the object
 * is built, and the playmode eligibility passed in. Both are exposed through the eligibilities
 * map. Only the mutable fields are copied by update, and equals ignores those fields, so a changed
 * copy of the same playlist still matches.
 */
package com.amazon.music.views.library.metadata

import android.net.Uri
import android.text.TextUtils
import com.amazon.music.ContentAccessType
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

/**
 * This is the metadata implementation for community PLAYLIST entities.
 */
data class CommunityPlaylistMetadata(
    override val viewId: String? = null,
    override var uri: Uri,
    override val tags: List<String>? = null,
    var title: String? = null,
    val imageUrl: String? = null,
    val description: String? = null,
    var trackCount: Long? = 0,
    val sharingUrl: String? = null,
    var isOwned: Boolean = false,
    val playlistId: String,
    val playmodeEligibility: PlaymodeEligibility? = null,
    val contentTiers: Set<ContentAccessType>? = null,
    val onDemandTiers: Set<SubscriptionType>? = null,
    val isDownloaded: Boolean = false,
    var curator: String? = null,
) : UpdatableContentMetadata, EntityItemCollection, EntityEligibilitiesProvider {
    /**
     * Built anew on each read from playlistId with the Playlist collection type, so it is never
     * null and the initializer of contentEligibility always runs.
     */
    override val entityItemIdentifier: EntityItemIdentifier?
        get() = EntityItemIdentifier(ObjectId(playlistId), CollectionType.Playlist)
    /**
     * No track list is carried here, and entityItem below returns the playlist itself.
     */
    override val items: List<EntityItem>?
        get() = null
    override val entityItem: EntityItem
        get() = this
    override val eligibilities: Map<String, Eligibility>
        get() {
            // A linked map keeps content eligibility ahead of playmode eligibility; each is keyed
            // by its own TYPE and left out when null, so the map can be empty.
            val collections: LinkedHashMap<String, Eligibility> = linkedMapOf()
            contentEligibility?.let { collections[it.TYPE] = it }
            playmodeEligibility?.let { collections[it.TYPE] = it }
            return collections
        }
    /**
     * Evaluated once, during construction, from isOwned, isDownloaded, the tiers and whether a
     * playmode eligibility is present.
     */
    private var contentEligibility: ContentEligibility? = entityItemIdentifier?.let {
        EligibilityUtil.getEligibility(
            it,
            isOwned,
            isDownloaded,
            playmodeEligibility != null,
            EligibilityUtil.toSubscriptionType(contentTiers),
            onDemandTiers ?: setOf(),
        )
    }

    override fun update(metadata: ContentMetadata) {
        // Nothing is copied unless metadata is the same playlist by equals, which also makes the
        // cast below succeed.
        if (!this.equals(metadata)) return
        val communityPlaylist = metadata as? CommunityPlaylistMetadata
        communityPlaylist?.let {
            uri = it.uri
            isOwned = it.isOwned
            trackCount = it.trackCount
            title = it.title
            curator = it.curator
        }
    }

    // title (Updatable)
    // trackcount (Updatable)
    // curator name (Updatable)
    override fun equals(other: Any?): Boolean {
        // Compares identity only: same type, areItemsTheSame, and an equal non-empty playlistId; a
        // blank playlistId makes an object unequal even to itself, so update then does nothing.
        return other is CommunityPlaylistMetadata
            && areItemsTheSame(other)
            && !TextUtils.isEmpty(playlistId)
            && playlistId == other.playlistId
    }

    /**
     * Mixes viewId (0 when null), uri and playlistId with the usual multiply-by-31 scheme.
     */
    override fun hashCode(): Int {
        var result = viewId?.hashCode() ?: 0
        result = 31 * result + uri.hashCode()
        result = 31 * result + playlistId.hashCode()
        return result
    }
}

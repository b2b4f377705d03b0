/*
 * Converts media resource names (MRN strings) into entity identifiers and queue seeds, and turns
 * entity identifiers back into MRN strings. Parsing goes through from(String?), which maps the
 * MRN's media type and identifier type to an EntityItemIdentifier. The seed builders use that
 * result and fall back to a MediaResourceNameSeed holding the raw strings when no identifier or
 * entity seed can be made. The reverse conversion picks an MRN provider by entity type and
 * identifier kind, and looks up the customer's territory for ASIN identifiers when none is given.
 */
package com.amazon.music.platform.playback.queueseeds

import com.amazon.mrn.AlgorithmicMrnProvider
import com.amazon.mrn.CatalogMrnProvider
import com.amazon.mrn.LibraryMrnProvider
import com.amazon.mrn.MediaResourceNameProvider
import com.amazon.mrn.PodcastMrnProvider
import com.amazon.mrn.QueueMrnProvider
import com.amazon.mrn.v1.MediaResourceNameV1
import com.amazon.mrn.v1.MrnIdentifierType
import com.amazon.mrn.v1.MrnMediaType
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityId
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.entity.UnknownType
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.data.identifiers.PlaylistId
import com.amazon.music.platform.data.identifiers.QueueId
import com.amazon.music.platform.data.identifiers.StationKey
import com.amazon.music.platform.data.identifiers.StationSeedId
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.CustomerMetadataProvider

/**
 * Holds no instance state; every conversion is a companion function called on the class.
 */
internal class MediaResourceNameFactory {

    companion object {
        /**
         * MRN media types accepted when building a seed from a list of MRNs.
         */
        private val supportedMrnListEntityTypes: Set<MrnMediaType> = setOf(MrnMediaType.MUSIC_TRACK)

        /**
         * Builds a single [ItemListSeed] from the supported MRNs in [mrnList], selecting the item matching [selectedMrn].
         * Returns an empty list when no single items could be created.
         */
        fun from(
            mrnList: List<String>,
            selectedMrn: String?,
            playMode: PlayMode
        ): List<QueueSeed> {
            // Each MRN is parsed here and again inside from(mrn, playMode), and the cast throws if
            // a parsed name is not a MediaResourceNameV1. Only track MRNs pass, and each yields a
            // one-element list holding either an entity seed or a MediaResourceNameSeed fallback.
            val mrns: List<List<QueueSeed>> = mrnList
                .filter { (MediaResourceNameProvider.fromString(it) as MediaResourceNameV1).mediaType in supportedMrnListEntityTypes }
                .map { mrn ->
                    from(mrn, playMode)
                }
            // Flattening and keeping only EntityItemSingle instances drops seeds of any other
            // kind, so tracks that could not become single items are left out while the input
            // order is kept.
            val onDemandItems: List<EntityItemSingle> = mrns
                .flatMap {
                    it
                }
                .filterIsInstance<EntityItemSingle>()
            // Only the identifier strings are compared, not entity types or identifier kinds, and
            // selectedMrn is re-parsed for each candidate; the first match wins, so with two
            // copies of the same track the earlier one is selected.
            val targetTrack: EntityItemSingle? = onDemandItems.firstOrNull {
                it.entityItemIdentifier?.id?.identifier == from(selectedMrn)?.id?.identifier
            }
            // A matched item that is not an EntitySingleSeed leaves the list with no selection
            // instead of failing.
            val selectedTrackOfList: EntitySingleSeed? = targetTrack as? EntitySingleSeed
            // No usable tracks gives an empty list; otherwise exactly one ItemListSeed wraps all
            // of them.
            return onDemandItems.takeIf { it.isNotEmpty() }?.let {
                listOf(ItemListSeed(it, selectedTrackOfList, playMode))
            } ?: listOf()
        }

        /**
         * Creates from an MRN string instance and a PlayMode
         */
        fun from(mrnString: String, playMode: PlayMode): List<QueueSeed> = from(mrnString, null, playMode)

        /**
         * Creates a list of QueueSeed instances from an MRN string and an optional additional MRN string as a second parameter.
         */
        fun from(mrnString: String, item: String?, playMode: PlayMode): List<QueueSeed> {
            // Two cases lead to the same MediaResourceNameSeed fallback: the MRN does not map to
            // an identifier, or EntityItemSeedFactory returns null for it. The optional item is
            // parsed with from(item), which gives null when item is null.
            return from(mrnString)?.let {
                EntityItemSeedFactory.from(it, from(item), playMode)?.let { entityItemSeed ->
                    listOf(entityItemSeed)
                } ?: run {
                    listOf(MediaResourceNameSeed(mrnString, item, playMode))
                }
            } ?: run {
                listOf(MediaResourceNameSeed(mrnString, item, playMode))
            }
        }

        /**
         * Returns an immutable [EntityItemIdentifier] instance object which encapsulates a string identifier and its [EntityItemType] which collectively compose an [EntityItem] unique key
         */
        fun from(mrnString: String?): EntityItemIdentifier? {
            if (mrnString == null) return null
            val mrn:MediaResourceNameV1 = (MediaResourceNameProvider.fromString(mrnString) as MediaResourceNameV1)
            // fromMediaType never returns null, so the result is null only when fromIdentifiers
            // rejects the pair; a MUSIC_TRACK MRN with an ASIN gives
            // EntityItemIdentifier(Asin(id), SingleType.Track), and an ASIN under an unmapped
            // media type still succeeds with UnknownType.Unknown.
            return fromMediaType(mrn.mediaType)?.let { type ->
                fromIdentifiers(mrn.identifier.toString(), mrn.mediaIdentifierType, mrn.mediaType)?.let { id ->
                    EntityItemIdentifier(id, type)
                }
            }
        }

        fun from(entityItem: EntityItemIdentifier, musicTerritory: String?): String? {
            // The territory is fetched only for ASIN identifiers when none is passed, and that
            // lookup may itself give null, in which case every branch that needs a territory
            // returns null. An album or artist with a non-ASIN identifier and no territory passed
            // therefore also returns null.
            val territory = if ((entityItem.id.identifierType == "ASIN") && musicTerritory == null) {
                Providers.get(CustomerMetadataProvider::class)?.getMusicTerritory()
            } else {
                musicTerritory
            }
            val type = entityItem.type
            return when {
                type == CollectionType.Album -> {
                    territory?.let { CatalogMrnProvider.album(entityItem.id.identifier, it).toString() }
                }

                // Queue and podcast MRNs ignore the identifier kind and need no territory.
                type == CollectionType.Queue -> {
                    QueueMrnProvider.queue(entityItem.id.identifier).toString()
                }

                type == CollectionType.Artist -> {
                    territory?.let { CatalogMrnProvider.artist(entityItem.id.identifier, it).toString() }
                }

                // ASIN gives a catalog MRN, which needs a territory, and OBJECT_ID gives a library
                // MRN; any other kind gives null.
                type == SingleType.Track -> {
                    when (entityItem.id.identifierType) {
                        "ASIN" -> territory?.let { CatalogMrnProvider.track(entityItem.id.identifier, it).toString() }
                        "OBJECT_ID" -> LibraryMrnProvider.track(entityItem.id.identifier).toString()
                        else -> null
                    }
                }

                type == CollectionType.Playlist -> {
                    when (entityItem.id.identifierType) {
                        "ASIN" -> territory?.let { CatalogMrnProvider.playlist(entityItem.id.identifier, it).toString() }
                        "PLAYLIST_ID" -> AlgorithmicMrnProvider.playlist(entityItem.id.identifier).toString()
                        "USER_PLAYLIST_ID" -> LibraryMrnProvider.playlist(entityItem.id.identifier).toString()
                        else -> null
                    }
                }

                type == CollectionType.Station -> {
                    when (entityItem.id.identifierType) {
                        "STATION_KEY" -> CatalogMrnProvider.station(entityItem.id.identifier).toString()
                        "STATION_SEED_ID" -> AlgorithmicMrnProvider.station(entityItem.id.identifier).toString()
                        else -> null
                    }
                }

                // The identifier kind is not checked, so an episode parsed into a QueueId (a UUID
                // under EPISODE) converts back to an episode MRN.
                type == SingleType.Podcast -> {
                    PodcastMrnProvider.episode(entityItem.id.identifier).toString()
                }

                type == SingleType.VideoStory -> {
                    territory?.let { CatalogMrnProvider.videoStory(entityItem.id.identifier, it).toString() }
                }

                else -> null
            }
        }

        /**
         * Internal method used to map between the external [MrnMediaType] and the internal [EntityItemType]
         */
        private fun fromMediaType(mediaType: MrnMediaType): EntityItemType? {
            // Unmapped media types give UnknownType.Unknown instead of null, and from(entityItem,
            // musicTerritory) maps that type to null.
            return when(mediaType) {
                MrnMediaType.MUSIC_ALBUM -> CollectionType.Album
                MrnMediaType.PLAYLIST -> CollectionType.Playlist
                MrnMediaType.STATION -> CollectionType.Station
                MrnMediaType.ARTIST -> CollectionType.Artist
                MrnMediaType.QUEUE_ID -> CollectionType.Queue
                MrnMediaType.MUSIC_TRACK -> SingleType.Track
                MrnMediaType.EPISODE -> SingleType.Podcast
                MrnMediaType.VIDEOSTORY -> SingleType.VideoStory
                else -> UnknownType.Unknown
            }
        }

        /**
         * Internal method used to map between the external [MrnIdentifierType] and the internal [EntityId]
         */
        private fun fromIdentifiers(identifier: String, mediaIdentifierType: MrnIdentifierType?, mediaType: MrnMediaType?): EntityId? {
            // ASIN and OBJECT_ID are accepted under any media type, while every other identifier
            // type needs a matching media type. A UUID means a user playlist under PLAYLIST and a
            // QueueId under QUEUE_ID or EPISODE, so a UUID under MUSIC_TRACK, or a null identifier
            // type, gives null.
            return if (MrnIdentifierType.ASIN == mediaIdentifierType) {
                Asin( identifier )
            } else if (MrnIdentifierType.OBJECT_ID == mediaIdentifierType) {
                ObjectId( identifier )
            } else if (MrnIdentifierType.PLAYLIST_ID == mediaIdentifierType && MrnMediaType.PLAYLIST == mediaType) {
                PlaylistId( identifier )
            } else if (MrnIdentifierType.UUID == mediaIdentifierType  && MrnMediaType.PLAYLIST == mediaType) {
                UserPlaylistId( identifier )
            } else if (MrnIdentifierType.UUID == mediaIdentifierType  && (MrnMediaType.QUEUE_ID == mediaType || MrnMediaType.EPISODE == mediaType)) {
                QueueId( identifier )
            } else if (MrnIdentifierType.STATION_SEED_ID == mediaIdentifierType && MrnMediaType.STATION == mediaType) {
                StationSeedId( identifier )
            } else if (MrnIdentifierType.STATION_KEY == mediaIdentifierType && MrnMediaType.STATION == mediaType) {
                StationKey( identifier )
            } else {
                null
            }
        }
    }
}
